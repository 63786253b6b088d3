/*
 * Keeps one shared manager for m3u8 downloads through Aria, plus a map from content uuid to a
 * group of videos, stored as JSON in shared preferences under CACHE_KEY. The constructor registers
 * with Aria and loads the saved map. start creates a task and adds the video to its group, while
 * removeTask and removeTaskGroup cancel tasks and drop entries. Those three methods and unRegister
 * rewrite the whole JSON, so hasDownload set in taskComplete reaches storage only on the next such
 * write.
 */
package com.dorbevan.android.yunpay;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.m3u8.M3U8VodOption;
import com.arialyy.aria.core.processor.IVodTsUrlConverter;
import com.arialyy.aria.core.task.DownloadTask;
import com.dorbevan.android.yunpay.bean.ContentBean;
import com.dorbevan.android.yunpay.bean.DownloadVideoBean;
import com.dorbevan.android.yunpay.common.ContextProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

public class DownloadManager {

    private static final String TAG = "DownloadManager";
    private static final String CACHE_KEY = "cache_key";

    /**
     * Keyed by contentId. The constructor replaces this empty map with the saved one when the
     * stored text is non-empty.
     */
    private Map<String,DownloadVideoBean> cachedVideoInfo = new HashMap<>();

    /**
     * Returns the live map, so changes made by a caller also change what the next save writes.
     */
    public Map<String,DownloadVideoBean> getAllCachedVideos(){
        return cachedVideoInfo;
    }

    // 在key中查找uuid相同的video
    public ArrayList<ContentBean.videosBean> getCachedVideosById(String uuid){
        // The key scan gives the same result as a direct get. A missing or null uuid gives null,
        // which start takes as the signal to create a new group.
        Map<String,DownloadVideoBean> map = cachedVideoInfo;
        ArrayList<ContentBean.videosBean> temp = null;
        if(map==null){
            return null;
        }
        for(String mUuid : map.keySet()){
            if(mUuid.equals(uuid)){
                temp = cachedVideoInfo.get(uuid).videos;
                break;
            }
        }
        return temp;
    }

    /**
     * Scans every group in map order and returns the first video whose download_url equals url, or
     * null if none matches. A null url throws NullPointerException once any group holds a video.
     */
    public ContentBean.videosBean getCachedVideoByUrl(String url){
        for(String groupId : cachedVideoInfo.keySet()){
            ContentBean.videosBean videosBean = getForList(cachedVideoInfo.get(groupId).videos,url);
            if(videosBean!=null){
                return videosBean;
            }
        }
        return null;
    }
    // 在videos中查找url相同的视频
    private ContentBean.videosBean getForList(ArrayList<ContentBean.videosBean> videos,String url){
        if(videos==null){
            return null;
        }
        for(ContentBean.videosBean videosBean : videos){
            if(url.equals(videosBean.download_url)){
                return videosBean;
            }
        }
        return null;
    }

    private static class Holder{
        /**
         * The holder class is initialized, and the manager built, on the first getInstance call.
         * JVM class initialization runs this once, even across threads.
         */
        private static DownloadManager instance = new DownloadManager();
    }

    public static DownloadManager getInstance(){
        return Holder.instance;
    }

    private LinkedBlockingDeque<ContentBean.videosBean> taskQueq = new LinkedBlockingDeque<>();

    private DownloadManager() {
        // Registration happens only here, so after unRegister this singleton gets no more
        // callbacks, because the constructor never runs again.
        Aria.download(this).register();
        Aria.get(ContextProvider.get())
                .getDownloadConfig()
                .setConvertSpeed(true)
                .setMaxTaskNum(ShareUtils.getMaxCacheNum());
        // 获取保存到共享 pref 文件中的缓存信息
        String text = ShareUtils.getValue(ContextProvider.get(),CACHE_KEY,"");
        if(!TextUtils.isEmpty(text)){
            // The TypeToken keeps the generic map type that erasure would lose, so Gson builds
            // DownloadVideoBean values.
            Type type = new TypeToken<Map<String,DownloadVideoBean>>(){}.getType();
            cachedVideoInfo = new Gson().fromJson(text,type);
        }
    }

    /**
     * From onWait to taskFail the callbacks only log or toast, and they leave cachedVideoInfo
     * untouched.
     */
    void onWait(DownloadTask task){
        Log.d(TAG, "wait ==> " + task.getDownloadEntity().getFileName());
        ToastUtils.show("已加入缓存列表,等待中");
    }

    protected void onPre(DownloadTask task){
        Log.d(TAG, "onPre");
    }

    void taskStart(DownloadTask task){
        Log.d(TAG, "onStart");
        ToastUtils.show("开始下载");
    }

    protected void running(DownloadTask task){
        Log.d(TAG, "running" + task.getConvertSpeed()+"||||"+task.getPercent());
    }

    void taskResume(DownloadTask task){
        Log.d(TAG, "resume");
    }

    void taskStop(DownloadTask task){
        Log.d(TAG, "stop");
    }

    void taskCancel(DownloadTask task){
        Log.d(TAG, "cancel");
    }

    void taskFail(DownloadTask task){
        Log.d(TAG, "fail");
    }

    void taskComplete(DownloadTask task){
        // The bean is looked up twice by task url. hasDownload is set on the object held in the
        // map.
        if(getCachedVideoByUrl(task.getEntity().getUrl())!=null){
            getCachedVideoByUrl(task.getEntity().getUrl()).hasDownload = true;
        }

    }

    public void start(ContentBean.videosBean videos,String uuid,String title,String thumb){
        // An existing Aria entity for the url ends the call, so the same url is neither queued
        // twice nor listed twice in its group.
        if(Aria.download(this).getFirstDownloadEntity(videos.download_url)!=null){
            return;
        }
        // 当前视频信息第一次被缓存,创建集合存储队列信息
        if(getCachedVideosById(uuid)==null){
            ArrayList<ContentBean.videosBean> temp = new ArrayList<>();
            DownloadVideoBean downloadVideoBean = new DownloadVideoBean();
            downloadVideoBean.videos = temp;
            downloadVideoBean.contentId = uuid;
            downloadVideoBean.title = title;
            downloadVideoBean.thumb = thumb;
            cachedVideoInfo.put(uuid,downloadVideoBean);
        }


        String url = videos.download_url;
        M3U8VodOption option = new M3U8VodOption();
        List<String> newUrls = new ArrayList<>();
        Uri uri=Uri.parse(url);
        String baseDUrl=uri.getScheme()+"://"+uri.getEncodedAuthority();
        option.setUseDefConvert(false);
        option.setVodTsUrlConvert(new IVodTsUrlConverter() {
            @Override
            public List<String> convert(String m3u8Url, List<String> tsUrl) {
                for (String path : tsUrl) {
                    newUrls.add(baseDUrl + path);
                }
                // 返回url列表即是刚才搭建的ts文件下载url集合
                return newUrls;
            }
        });
        // create returns the new task id, which is stored in videos.taskId. The file is named
        // title plus ".m3u8" in the app's external "Downloads" directory.
        videos.taskId = Aria.download(this).load(url)     //download_url为下载链接
                .m3u8VodOption(option)
                .ignoreFilePathOccupy()
                .setFilePath(ContextProvider.get().getExternalFilesDir("Downloads").getAbsolutePath()+"/"+videos.title+".m3u8")     //视频文件的保存路径
                .create();
        // The group exists at this point, either from the map or from the block above.
        cachedVideoInfo.get(uuid).videos.add(videos);
        ShareUtils.putValue(ContextProvider.get(),CACHE_KEY,new Gson().toJson(cachedVideoInfo));
        // Only one base address is stored, and each start overwrites it. resumeAllTask applies
        // that last value to every unfinished task.
        ShareUtils.putValue(ContextProvider.get(),"baseDUrl",baseDUrl);
    }

    public void resumeAllTask(){
        // With no stored value the base is "", so ts paths are requested unchanged.
        String baseDUrl = ShareUtils.getValue(ContextProvider.get(),"baseDUrl","");
        M3U8VodOption option = new M3U8VodOption();
        List<String> newUrls = new ArrayList<>();
        option.setUseDefConvert(false);
        option.setVodTsUrlConvert(new IVodTsUrlConverter() {
            @Override
            public List<String> convert(String m3u8Url, List<String> tsUrl) {
                for (String path : tsUrl) {
                    newUrls.add(baseDUrl + path);
                }
                // 返回url列表即是刚才搭建的ts文件下载url集合
                return newUrls;
            }
        });
        List<DownloadEntity> allTasks = Aria.download(this).getAllNotCompleteTask();
        if(allTasks==null){
            return;
        }
        for(DownloadEntity downloadEntity : allTasks){
            long taskId = downloadEntity.getId();
            Aria.download(this).load(taskId)
                    .m3u8VodOption(option)
                    .resume();
        }
    }

    public void stop(long taskId){
        Aria.download(this).load(taskId).stop();
    }

    public void cancel(long taskId){
        Aria.download(this).load(taskId).cancel();
    }

    public void removeTask(ContentBean.videosBean videos,String uuid){
        String url = videos.download_url;
        // The Aria task is cancelled only if an entity exists for the url, but the list entry is
        // removed either way.
        if(Aria.download(this).getFirstDownloadEntity(url)!=null){
            long taskId = Aria.download(this)
                    .getFirstDownloadEntity(url)
                    .getId();
            Aria.download(this)
                    .load(taskId)
                    .cancel(true);
        }
        // The uuid must already be a key, or get returns null and this line throws. List.remove
        // drops the first entry that is equal to videos.
        cachedVideoInfo.get(uuid).videos.remove(videos);
        ShareUtils.putValue(ContextProvider.get(),CACHE_KEY,new Gson().toJson(cachedVideoInfo));
    }

    public void removeTaskGroup(DownloadVideoBean downloadVideoBean){
        // The group leaves the map before its tasks are cancelled. An unknown contentId changes
        // nothing in the map, but its tasks are still cancelled.
        cachedVideoInfo.remove(downloadVideoBean.contentId);
        for(ContentBean.videosBean videos : downloadVideoBean.videos){
            String url = videos.download_url;
            if(Aria.download(this).getFirstDownloadEntity(url)!=null){
                long taskId = Aria.download(this)
                        .getFirstDownloadEntity(url)
                        .getId();
                Aria.download(this)
                        .load(taskId)
                        .cancel(true);
            }
        }
        ShareUtils.putValue(ContextProvider.get(),CACHE_KEY,new Gson().toJson(cachedVideoInfo));
    }

    public AbsEntity getDownLoadEntity(String url){
        return Aria.download(this).load(url).getEntity();
    }

    public void unRegister(){
        // Saving first keeps in-memory changes such as hasDownload flags.
        ShareUtils.putValue(ContextProvider.get(),CACHE_KEY,new Gson().toJson(cachedVideoInfo));
        Aria.download(this).unRegister();
    }

}
