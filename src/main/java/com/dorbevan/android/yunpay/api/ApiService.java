/*
 * Declares the HTTP endpoints of the app's backend as a Retrofit interface: page layout data,
 * messages, doctor–assistant binding and group chats, patient lists, a short-video feed with
 * comments and likes, research-platform accounts and forms, points rules and usage statistics.
 * Retrofit builds the implementation, and each method only describes a request; nothing is sent
 * until the returned Flowable or Observable is subscribed, and each new subscription sends the
 * request again. Every method wraps its payload in BaseResponse, whose inner type is either a bean
 * or a raw JsonElement that the caller must take apart itself. The methods share no state and need
 * no call order, though several pairs hit the same endpoint and differ only in reactive type or in
 * the bean the reply is parsed into. Paths starting with "/" resolve against the host of the base
 * URL, while the few without it are resolved relative to the base URL's own path.
 */
package com.dorbevan.android.yunpay.api;

import com.dorbevan.android.yunpay.bean.AccountBean;
import com.dorbevan.android.yunpay.bean.AttentListBean;
import com.dorbevan.android.yunpay.bean.CaseBean;
import com.dorbevan.android.yunpay.bean.CaseListBean;
import com.dorbevan.android.yunpay.bean.ChatGroupBean;
import com.dorbevan.android.yunpay.bean.ChatPerson;
import com.dorbevan.android.yunpay.bean.CodeModeBean;
import com.dorbevan.android.yunpay.bean.CommentBean;
import com.dorbevan.android.yunpay.bean.CommentItemBean;
import com.dorbevan.android.yunpay.bean.ContentBean;
import com.dorbevan.android.yunpay.bean.GroupChatBean;
import com.dorbevan.android.yunpay.bean.GroupSetBean;
import com.dorbevan.android.yunpay.bean.LinkCheckBean;
import com.dorbevan.android.yunpay.bean.MsgBean;
import com.dorbevan.android.yunpay.bean.MsgCountBean;
import com.dorbevan.android.yunpay.bean.MyPatientListBean;
import com.dorbevan.android.yunpay.bean.MyStartWorkBean;
import com.dorbevan.android.yunpay.bean.MyTagBean;
import com.dorbevan.android.yunpay.bean.NoteBean;
import com.dorbevan.android.yunpay.bean.PatientDetailKy;
import com.dorbevan.android.yunpay.bean.PatientItemBean;
import com.dorbevan.android.yunpay.bean.PatientListBean;
import com.dorbevan.android.yunpay.bean.PatientResBean;
import com.dorbevan.android.yunpay.bean.PatientWordBean;
import com.dorbevan.android.yunpay.bean.PriceBean;
import com.dorbevan.android.yunpay.bean.RadioResBean;
import com.dorbevan.android.yunpay.bean.ResearchBean;
import com.dorbevan.android.yunpay.bean.RoleBean;
import com.dorbevan.android.yunpay.bean.RongToken;
import com.dorbevan.android.yunpay.bean.SavePatientBean;
import com.dorbevan.android.yunpay.bean.SearchListBean;
import com.dorbevan.android.yunpay.bean.SearchNewItemBean;
import com.dorbevan.android.yunpay.bean.SearchVideoBean;
import com.dorbevan.android.yunpay.bean.ShareBean;
import com.dorbevan.android.yunpay.bean.SignUpBean;
import com.dorbevan.android.yunpay.bean.SingleConsumerBean;
import com.dorbevan.android.yunpay.bean.StartWorkBean;
import com.dorbevan.android.yunpay.bean.TagBean;
import com.dorbevan.android.yunpay.bean.TeamLeftItemBean;
import com.dorbevan.android.yunpay.bean.TeamListBean;
import com.dorbevan.android.yunpay.bean.TeamRightItemBean;
import com.dorbevan.android.yunpay.bean.UserInfo;
import com.dorbevan.android.yunpay.bean.VersionBean;
import com.dorbevan.android.yunpay.bean.VideoListBean;
import com.dorbevan.android.yunpay.bean.home.ContentListBean;
import com.dorbevan.android.yunpay.bean.home.JPBean;
import com.dorbevan.android.yunpay.bean.home.LiveBean;
import com.dorbevan.android.yunpay.bean.home.RecordBean;
import com.dorbevan.android.yunpay.http.BaseResponse;
import com.google.gson.JsonElement;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Query parameters typed as String are left out of the URL when null, so callers can pass null for
 * optional filters. Parameters typed as int are always sent, so a page of 0 still goes out as
 * page=0. Methods returning Flowable suit chains built with Flowable operators, and those
 * returning Observable suit Observable chains; the request itself is the same.
 */
public interface ApiService {

	// 搜索内容
	@GET("/sapi/page/search")
	Flowable<BaseResponse<SearchListBean>> contentlist(@Query("keyword") String keyword);

	// 获取页面banner
	@GET("/sapi/page/banner")
	Observable<BaseResponse<JsonElement>> getBanner(@Query("page") String page);

	// 获取页面图标
	@GET("/sapi/page/icon")
	Observable<BaseResponse<JsonElement>> getIcon(@Query("page") String page);

	// 广告展位
	@GET("/sapi/page/ad")
	Observable<BaseResponse<JsonElement>> getAd(@Query("page") String page);

	// 获取页面标签
	@GET("/sapi/page/tag")
	Flowable<BaseResponse<List<TagBean>>> getTabTag(@Query("page") String page);

	// 获取直播列表
	@GET("/sapi/page/live")
	Observable<BaseResponse<LiveBean>> getLive(@Query("pageId") String pageId, @Query("limit") int limit, @Query("page") int page);

	// 获取精品推荐
	@GET("/sapi/home/boutique")
	Observable<BaseResponse<JPBean>> getBoutique(@Query("pageId") String pageId, @Query("tagId") String tagId);

	// 获取医者团队内容
	@GET("/sapi/expertteam")
	Observable<BaseResponse<JsonElement>> getExpertTeam(@Query("pageId") String pageId);

	// 获取医者团队model信息
	@GET("/srapi/page/getPageModal")
	Observable<BaseResponse<JsonElement>> getPageModal();

	//获取我的医生或者助手信息
	@GET("/srapi/assistant/getConsumerInfo")
	Flowable<BaseResponse<AccountBean>> getConsumerInfo(@Query("consumerid") String consumerid);

	//获取消息列表
	@GET("/sapi/message")
	Flowable<BaseResponse<MsgBean>> getMsgList(@Query("page") int page, @Query("limit") int limit);

	//获取消息条数
	@GET("/sapi/message/getCount")
	Flowable<BaseResponse<MsgCountBean>> getMsgCount();

	//阅读消息
	@POST("/sapi/readMessage")
	Flowable<BaseResponse<Object>> readMessage(@Body RequestBody body);

	//获取我的助手列表
	@GET("/srapi/assistant/getMyAssistantList")
	Flowable<BaseResponse<MyStartWorkBean>> getMyAssistantList(@Query("page") int page, @Query("pageSize") int pageSize);

	//获取我主要负责的患者列表
	@GET("/srapi/assistant/getConsumersByRespHcp")
	Flowable<BaseResponse<MyPatientListBean>> getConsumersByRespHcp(@Query("name") String name, @Query("page") int page, @Query("pageSize") int pageSize,@Query("infoType") int infoType);

	//获取我参与的患者列表
	@GET("/srapi/assistant/getConsumersByHcp")
	Flowable<BaseResponse<MyPatientListBean>> getConsumersByHcp(@Query("name") String name, @Query("page") int page, @Query("pageSize") int pageSize,@Query("infoType") int infoType);

	//获取我的专属助手推荐列表
	@GET("/srapi/assistant/getRecommendListByAssistants")
	Flowable<BaseResponse<StartWorkBean>> getRecommendListByAssistants();

	//检索医生ID
	@GET("/srapi/assistant/getHcpListByName")
	Flowable<BaseResponse<MyStartWorkBean>> getHcpListByName(@Query("name") String name, @Query("page") int page, @Query("pageSize") int pageSize);

	//绑定医生或助手
	@POST("/srapi/assistant/bindAssistatnt")
	Observable<BaseResponse<JsonElement>> bindAssistatnt(@Query("assistantId") String assistantId);

	/**
	 * Undoes bindAssistatnt with the same assistantId query parameter. Both are POSTs that put the
	 * id only in the query string and send no body fields. This one returns a Flowable while the
	 * bind call returns an Observable, so the two cannot be merged into one chain without
	 * converting one of them.
	 */
	@POST("/srapi/assistant/unbindAssistatnt")
	Flowable<BaseResponse<JsonElement>> unbindAssistatnt(@Query("assistantId") String assistantId);

	//绑定患者编号
	@POST("/srapi/consumer/bindPatientCode")
	Observable<BaseResponse<JsonElement>> bindPatientCode(@Query("patientCode") String patientCode, @Query("patientName") String patientName, @Query("cardNo") String cardNo, @Query("phone") String phone, @Query("gender") String gender, @Query("birthday") String birthday, @Query("address") String address);


	// 获取主要负责医生与专属助手的聊天Id
	@GET("/srapi/assistant/getgroupchatId")
	Observable<BaseResponse<GroupChatBean>> getgroupchatId(@Query("consumerid") String consumerid,@Query("hcpid") String hcpid);





	// 获取内容列表
	@GET("/sapi/page/contentList")
	Flowable<BaseResponse<ContentListBean>> getWordContent(@Query("category") String category, @Query("limit") int limit, @Query("page") int page, @Query("keyword") String keyword, @Query("pageId") String pageId, @Query("tag") String tag);

	// 获取首页内容列表
	@GET("/sapi/page/contentList")
	Observable<BaseResponse<ContentListBean>> getHomeContent(@Query("category") String category, @Query("limit") int limit, @Query("page") int page, @Query("keyword") String keyword, @Query("pageId") String pageId, @Query("tag") String tag);

	// 获取角色信息
	@GET("/sapi/hcp/basic")
	Observable<BaseResponse<RoleBean>> getRole();

//	/sapi/hcp/share?contentId=@param&type=@param
	@GET("/sapi/hcp/share")
	Observable<BaseResponse<ShareBean>> getShareInfo(@Query("contentId") String content, @Query("type") String type);

	// 获取分享信息（带标题）
	@GET("/sapi/hcp/share")
	Flowable<BaseResponse<ShareBean>> getShare(@Query("contentId") String content, @Query("type") String type, @Query("titleName") String titleName);

	// 获取页面Tab
	@GET("/sapi/page/tab")
	Observable<BaseResponse<JsonElement>> getTab();

	// 获取页面标签
	@GET("/srapi/page/getPageTag")
	Observable<BaseResponse<JsonElement>> getPageTag(@Query("pageId") String pageId);

	// 内容操作（点赞等）
	@PUT("/sapi/content/{content}/{action}")
	Observable<BaseResponse<CommentBean.ActionBean>> putActionforContent(@Path("content") String content, @Path("action") String action);

	// 获取评论列表
	@GET("/sapi/comment/content/{content}")
	Observable<BaseResponse<CommentBean>> getCommentList(@Path("content") String content, @Query("limit") int limit, @Query("page") int page);

	// 获取直播评论列表
	@GET("/sapi/comment/living/{content}")
	Observable<BaseResponse<CommentBean>> getCommentLivingList(@Path("content") String content, @Query("limit") int limit, @Query("page") int page);

	// 发送评论
	@POST("/sapi/content/{content}/comment")
	Observable<BaseResponse<CommentBean.DocsBean>> postComment(@Path("content") String content, @Body RequestBody body);

	// 评论点赞
	@PUT("/sapi/comment/{comment}/like")
	Observable<BaseResponse<CommentBean.LikeCommentBean>> likeComment(@Path("comment") String comment);

	// 报名参加
	@PUT("/sapi/content/{content}/signup")
	Observable<BaseResponse<SignUpBean>> signUpLiving(@Path("content") String content);

	// 患者跟踪列表数据
	@GET("/srapi/consumer")
	Flowable<BaseResponse<PatientWordBean>> getPatientData(@Query("page") int page, @Query("limit") int pageNum);

	// 获取标签
	@GET("/srapi/consumer/getTags")
	Flowable<BaseResponse<MyTagBean>> getTags();


	// 获取评价列表
	@GET("/sapi/hcp/getEvaluate")
	Flowable<BaseResponse<CommentItemBean>> getCommentInfo(
			@Query("page") int page,
			@Query("date") String date
	);


	// 获取患者详情
	@GET
	Flowable<BaseResponse<PatientItemBean>> getPatientDetail(@Url String url);

	// 搜索
	@GET("/srapi/page/search")
	Flowable<BaseResponse<List<SearchNewItemBean>>> searchList(@Query("keyword") String keyword);

	/**
	 * Hits the same search endpoint and keyword as searchList, but the JSON array in the reply is
	 * parsed into SearchVideoBean items instead of SearchNewItemBean. Which method a caller picks
	 * decides which fields of each result are kept. Fields missing from the chosen bean are
	 * dropped during parsing.
	 */
	@GET("/srapi/page/search")
	Flowable<BaseResponse<List<SearchVideoBean>>> searchVideoList(@Query("keyword") String keyword);


	// 获取视频列表
	@GET("/srapi/video/list")
	Flowable<BaseResponse<VideoListBean>> getVideoList(@Query("page") String page, @Query("limit") int limit, @Query("keyword") String keyword, @Query("accountId") String accountId);

	// 获取推荐视频列表
	@GET("/srapi/video/recommends")
	Flowable<BaseResponse<VideoListBean>> getRecommendsList(@Query("page") String page, @Query("limit") int limit);

	// 获取点赞视频播放列表
	@GET("/srapi/video/likes")
	Flowable<BaseResponse<VideoListBean>> getLikesList(@Query("page") String page, @Query("limit") int limit);

	// 获取关注的视频列表
	@GET("/srapi/video/follows")
	Flowable<BaseResponse<VideoListBean>> getFollowsList(@Query("page") String page, @Query("limit") int limit);

	// 获取推荐创作者列表（创作者）
	@GET("/srapi/video/account/hots")
	Flowable<BaseResponse<AttentListBean>> accountHot(@Query("page") int page, @Query("limit") int limit);

	// 获取关注创作者列表（我的关注）
	@GET("/srapi/video/account/follows")
	Flowable<BaseResponse<AttentListBean>> accountFollows(@Query("page") int page, @Query("limit") int limit);


	// 记录视频浏览
	@GET("/srapi/video/record/view")
	Flowable<BaseResponse<VideoListBean.Doc>> recordView(@Query("videoId") String videoId);

	// 修改视频点赞状态
	@GET("/srapi/video/record/like")
	Flowable<BaseResponse<VideoListBean.Doc>> recordLike(@Query("videoId") String videoId, @Query("status") String status);

	// 记录视频分享
	@GET("/srapi/video/record/share")
	Flowable<BaseResponse<VideoListBean.Doc>> recordShare(@Query("videoId") String videoId);

	// 获取单个视频资源，根据视频输入参数的id
	@GET("/srapi/video/detail")
	Flowable<BaseResponse<VideoListBean.Doc>> videoDetail(@Query("videoId") String videoId);

	// 关注视频来源作者
	@GET("/srapi/video/account/follow")
	Flowable<BaseResponse<VideoListBean.Doc>> accountFollow(@Query("videoAccountId") String videoAccountId);

	// 取关视频来源作者
	@GET("/srapi/video/account/unfollow")
	Flowable<BaseResponse<VideoListBean.Doc>> accountUnFollow(@Query("videoAccountId") String videoAccountId);

	// 获取当前账号状态
	@GET("/srapi/ky-account/status")
	Flowable<BaseResponse<LinkCheckBean>> getAccountStatus();

	// 检查科研平台账号
	@FormUrlEncoded
	@PUT("/srapi/ky-account/check")
	Flowable<BaseResponse<LinkCheckBean>> kyCheck(@Field("username") String username, @Field("password") String password);

	// 科研平台注册
	@FormUrlEncoded
	@PUT("/srapi/ky-account/register")
	Flowable<BaseResponse<Object>> kyRegister(@Field("username") String id, @Field("password") String code);

	// 立即添加患者
	@POST("/srapi/consumer/add2MyPatient")
	@FormUrlEncoded
	Flowable<BaseResponse<Object>> add2MyPatient(
			@FieldMap Map<String, String> params
	);

	// 获取短信文字模板
	@GET("/srapi/consumer-visit/template")
	Flowable<BaseResponse<String>> getSmsTemplate();

	// 发送短信
	@FormUrlEncoded
	@POST("/srapi/consumer-visit/send")
	Flowable<BaseResponse<NoteBean>> sendSms(@Field("consumer") String id, @Field("text") String text);

	// 获取用户信息
	@GET("/sapi/hcp/basic")
	Flowable<BaseResponse<UserInfo>> getUserInfo();


	// 修改标签
	@POST("/srapi/consumer/changetags")
	Observable<BaseResponse<JsonElement>> postChangetags(@Body RequestBody body);

	// 获取融云token
	@GET("/sapi/rongyun")
	Flowable<BaseResponse<RongToken>> getRongYunToken();

	// 上报视频记录相关信息
	@POST("/sapi/content/liveRecord")
	Observable<BaseResponse<com.dorbevan.android.yunpay.bean.RecordBean>> postVideoRecord(@Body RequestBody requestBody);

	// 上报内容通知
	@POST("/sapi/content/notice")
	Observable<BaseResponse<Object>> recordNotice(@Body RequestBody body);

	// 获取助手消息列表
	@GET("/srapi/group-chat/list")
	Flowable<BaseResponse<ChatGroupBean>> getChatList(
			@Query("page") int page,
			@Query("pageSize") int pageSize
	);

	/**
	 * Reads the settings of one group chat as an Observable, for callers that combine it with
	 * other Observable requests. It targets the same GET endpoint as getChatConfig. Changes made
	 * through chatPutConfig go one key and value at a time, so a caller that needs the updated
	 * settings has to read them again after the PUT completes.
	 */
	@GET("/srapi/group-chat/config")
	Observable<BaseResponse<GroupSetBean>> getChatConfigSub(
			@Query("groupChatId") String groupChatId
	);

	/**
	 * Same request as getChatConfigSub, returned as a Flowable instead. If groupChatId is null the
	 * parameter is omitted, and the request goes out with no chat id at all.
	 */
	@GET("/srapi/group-chat/config")
	Flowable<BaseResponse<GroupSetBean>> getChatConfig(
			@Query("groupChatId") String groupChatId
	);

	// 修改助手消息配置
	@PUT("/srapi/group-chat/config")
	Flowable<BaseResponse<Object>> chatPutConfig(
			@Query("groupChatId") String groupChatId,
			@Query("key") String key,
			@Query("value") String value
	);

	// 获取患者聊天状态
	@POST("/sapi/hcp/consumers/status")
	Flowable<BaseResponse<ChatPerson>> getChatStatus(@Body RequestBody body);

	// 获取单个患者聊天状态
	@GET("sapi/hcp/consumers/status/single")
	Observable<BaseResponse<SingleConsumerBean>> getConsumerChatStatus(@Query("consumer") String consumer);

	// 获取短信模板
	@GET("/srapi/assistant/getsmstemplate")
	Flowable<BaseResponse<CodeModeBean>> AssistantgetSmsTemplate();

	// 获取服务价格
	@GET("sapi/hcp/servicePrice")
	Observable<BaseResponse<PriceBean>> getPrice(@Query("consumer") String consumer);

	// 修改服务价格
	@PUT("sapi/hcp/servicePrice")
	Observable<BaseResponse<Object>> putPrice(@Body RequestBody body);

	// 医生发送消息
	@POST("oapi/rongyun/msg")
	Observable<BaseResponse<Object>> doctorSendMessage(@Body RequestBody body);

	// 发送咨询
	@POST("sapi/hcp/hcpConsumerPresent")
	Observable<BaseResponse<Object>> sendConsult(@Body RequestBody body);
	/**
	 * The RecordBean here is the one imported from the home bean package; postVideoRecord names a
	 * different RecordBean class by its full package. A null user or date is left out of the
	 * query, while page and limit are always sent.
	 */
	@GET("/sapi/hcp/getOutCalls")
	Observable<BaseResponse<RecordBean>> getOutCalls(
			@Query("page") int page, @Query("limit") int limit,
			@Query("user") String user,
			@Query("date") String date

	);


	// 获取群聊成员
	@GET("/srapi/assistant/getGroupChatMembers")
	Observable<BaseResponse<GroupChatBean>> getGroupChatMembers(@Query("groupchatId") String groupchatId);

	// 获取医者团队分类
	@GET("/sapi/expertteamcategory")
	Flowable<BaseResponse<List<TeamLeftItemBean>>> getTeamTypeList();

	// 获取科室信息
	@GET("/sapi/expertteam")
	Flowable<BaseResponse<List<TeamRightItemBean>>> getTeamList(@Query("category") String category);

	// 获取科室优选内容更多
	@GET("/sapi/content/list")
	Flowable<BaseResponse<TeamListBean>> getTeamList(@Query("page") int page, @Query("limit") int limit, @Query("tab") String tab);

	// 根据id获取详情
	@GET("/sapi/expertteam/{id}")
	Flowable<BaseResponse<TeamListBean>> getTeamDetail(@Path("id") String id);

	// 获取精品列表
	@GET("/sapi/content/list")
	Flowable<BaseResponse<TeamListBean>> getJPList(
			@Query("page") int page, @Query("limit") int limit,
			@Query("category") String category
	);

	// 获取当前客户端版本
	@GET("/api/account/version")
	Flowable<BaseResponse<VersionBean>> getVersion();

	// 慢病新增内容
	// 添加
	@FormUrlEncoded
	@POST("/srapi/ky-account/savePatient")
	Flowable<BaseResponse<SavePatientBean>> savePatient(
			@FieldMap Map<String, String> params
	);

	// 获取患者列表
	@GET("/srapi/ky-account/patients")
	Flowable<BaseResponse<PatientListBean>> getPatientList(
			@Query("pageNum") int pageNum,
			@Query("pageSize") int pageSize,
			@Query("busTopicCode") String busTopicCode,
			@Query("cardNo") String cardNo,
			@Query("phone") String phone,
			@Query("patientName") String patientName
	);

	// 获取患者详情
	@GET("/srapi/consumer/{id}/keyan")
	Flowable<BaseResponse<PatientDetailKy>> getPatientDetailKy(@Path("id") String id);


	// 加入专病
	@PUT("/srapi/ky-account/add2Topic")
	Flowable<BaseResponse<SavePatientBean>> add2Topic(@Body RequestBody params);


	// 获取当前账户专病
	@GET("/srapi/ky-account/myTopics")
	Flowable<BaseResponse<ResearchBean>> getTopicsList(
			@Query("pageNum") int pageNum,
			@Query("pageSize") int pageSize
	);

	// 获取专病患者列表
	@GET("/srapi/ky-account/topicPatients")
	Flowable<BaseResponse<PatientResBean>> getTopicsPatients(
			@Query("topicCode") String topicCode,
			@Query("pageNum") int pageNum,
			@Query("pageSize") int pageSize,
			@Query("patientName") String patientName
	);

	// 获取患者所在专病列表
	@GET("/srapi/ky-account/patient/topics")
	Flowable<BaseResponse<List<PatientItemBean.Topics>>> getTopics(@Query("patientCode") String topicCode);

	// 获取专病配置
	@GET("/srapi/ky-account/topicSetupTable")
	Flowable<BaseResponse<List<CaseBean>>> getTopicSetup(@Query("topicCode") String topicCode, @Query("patientCode") String checked);

	// 加载表单列表
	@POST("/srapi/ky-form/{tableUrl}/load")
	Flowable<BaseResponse<CaseListBean>> loadTable(@Path("tableUrl") String tableUrl, @Body RequestBody params);

	// 加载单选表单
	@POST("/srapi/ky-form/{tableUrl}/load")
	Flowable<BaseResponse<RadioResBean>> loadRadioTable(@Path("tableUrl") String tableUrl, @Body RequestBody params);

	// 创建表单
	@POST("/srapi/ky-form/{tableUrl}/save")
	Flowable<BaseResponse<SavePatientBean>> saveTable(@Path("tableUrl") String tableUrl, @Body RequestBody params);

	// 更新表单
	@POST("/srapi/ky-form/{tableUrl}/update")
	Flowable<BaseResponse<SavePatientBean>> updateTable(@Path("tableUrl") String tableUrl, @Body RequestBody params);

	//================评论点赞================
	//视频评论列表
	@GET("/srapi/hcpVideoComment/list")
	Flowable<BaseResponse<CommentBean>> commentList(@Query("content") String content,
													@Query("page") int page,
													@Query("limit") int limit);


	//评论
	@POST("/srapi/hcpVideoComment/comment")
	Flowable<BaseResponse<CommentBean.DocsBean>> commentAction(@Body RequestBody params);


	//评论点赞
	@POST("/srapi/hcpVideoComment/like")
	Flowable<BaseResponse<CommentBean.DocsBean>> commentLike(@Body RequestBody params);


	// 积分策略
	//----活动内容
//	查看直播
	@POST("/srapi/points/viewingTime")
	Observable<BaseResponse<JsonElement>> pointsViewingTime(@Query("contentId") String contentId);


	//	转发
	@POST("/srapi/points/share")
	Observable<BaseResponse<JsonElement>> pointsShare(@Query("ruleType") String ruleType);

//	评论
	@POST("/srapi/points/comments")
	Observable<BaseResponse<JsonElement>> pointsComments(@Query("commentId") String commentId);


	//----新手任务
//	完善信息
	@POST("/srapi/points/completeInfo")
	Observable<BaseResponse<JsonElement>> pointsCompleteInfo();

	//	登录
	@POST("/sapi/auth/authLogin")
	Observable<BaseResponse<Object>> postLogin(@Body RequestBody params);


	//	安装
	@POST("api/statistic/install")
	Flowable<BaseResponse<Object>> postInstall(@Body RequestBody params);

	/**
	 * Reports a daily-active-use event with a caller-built request body. The path has no leading
	 * "/", so if the base URL carries a path, this path is appended to it, unlike the
	 * slash-prefixed endpoints, which replace it. The reply body is parsed as a plain Object, so
	 * callers can only check that the call succeeded.
	 */
	@POST("sapi/statistic/dau")
	Flowable<BaseResponse<Object>> dau(@Body RequestBody parasm);

	/**
	 * Ends a chat with the party named by "to". It is a GET even though it changes server state,
	 * so the parameters travel only in the query string. present_type is an int and is always
	 * sent, while a null "to" is dropped from the URL. Like dau, the path has no leading "/".
	 */
	@GET("sapi/rongyun/chatEnd")
	Observable<BaseResponse<Object>> endChat(@Query("to") String to,
											 @Query("present_type") int present_type
	);

	@POST("/sapi/addFootprint")
	@FormUrlEncoded
	Flowable<BaseResponse<Object>> addFootprint(@Field("source") String source);

	/**
	 * Returns the research topics and steps of the current account as raw JSON, with no typed
	 * bean. Callers read the fields from the JsonElement themselves, so a change in the reply's
	 * shape shows up at their parsing code rather than during deserialization.
	 */
	@GET("/srapi/ky-form/getMyTopicAndStep")
	Observable<BaseResponse<JsonElement>> getMyTopicAndStep();

	/**
	 * Fetches the forms tied to one patient code, also returned as raw JSON. The patientCode
	 * values used with the other research-platform calls in this interface are the ones expected
	 * here.
	 */
	@GET("/srapi/ky-form/getFormBypatientCode")
	Observable<BaseResponse<JsonElement>> getFormBypatientCode(@Query("patientCode") String patientCode);

	/**
	 * Pages through research forms filtered by status, topic and step. Filters that are null are
	 * dropped from the query, so passing null for stepCode lists the forms of every step in the
	 * topic. The page and pageSize ints are always present.
	 */
	@GET("/srapi/ky-form/formList")
	Observable<BaseResponse<JsonElement>> formList(
			@Query("status") String status,
			@Query("page") int page,
			@Query("pageSize") int pageSize,
			@Query("topicCode") String topicCode,
			@Query("stepCode") String stepCode
	);

	/**
	 * Loads a single content item by id. content_from is an extra query value sent beside the id
	 * and is omitted when contentFrom is null. The reply is parsed into ContentBean, unlike most
	 * page endpoints here, which hand back raw JSON.
	 */
	@GET("/sapi/content")
	Observable<BaseResponse<ContentBean>> getContent(
			@Query("id") String id,
			@Query("content_from") String contentFrom);
}
