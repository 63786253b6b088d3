// Stand-in for BigImageViewPager (cc.shinichi.library), not served by the registry.
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import java.util.List;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.listener.OnDownloadClickListener;

/**
 * Full-screen pager over ImagePreview's image list, opened at its index; each page loads its
 * URL with Glide. Tapping an image closes the preview. The download button tells the app's
 * OnDownloadClickListener (the stand-in saves nothing itself).
 */
public class ImagePreviewActivity extends Activity {

    private ViewPager2 pager;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImagePreview preview = ImagePreview.getInstance();
        final List<String> images = preview.getImageList();

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        pager = new ViewPager2(this);
        pager.setAdapter(new PageAdapter(images));
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams ilp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        ilp.topMargin = dp(24);
        root.addView(indicator, ilp);

        if (preview.isShowDownButton()) {
            ImageView down = new ImageView(this);
            if (preview.getDownIconResId() != 0) {
                down.setImageResource(preview.getDownIconResId());
            }
            down.setContentDescription("download");
            down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnDownloadClickListener listener = preview.getDownloadClickListener();
                    if (listener != null) {
                        // The stub only calls the listener and never checks isInterceptDownload().
                        // In the library, the image is saved by the library itself unless that
                        // method returns true.
                        listener.onClick(ImagePreviewActivity.this, v, pager.getCurrentItem());
                    }
                }
            });
            FrameLayout.LayoutParams dlp = new FrameLayout.LayoutParams(dp(40), dp(40),
                    Gravity.BOTTOM | Gravity.END);
            dlp.setMargins(0, 0, dp(20), dp(20));
            root.addView(down, dlp);
        }

        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + images.size());
            }
        });
        pager.setCurrentItem(preview.getIndex(), false);
        indicator.setText((pager.getCurrentItem() + 1) + "/" + images.size());
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            ImagePreview.getInstance().reset();
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> images;

        PageAdapter(List<String> images) {
            this.images = images;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Each page is a plain ImageView with no pinch zoom. The library's pages can be zoomed
            // and are built for very large images.
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView image = (ImageView) holder.itemView;
            image.setContentDescription(images.get(position));
            Glide.with(image).load(images.get(position)).into(image);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
