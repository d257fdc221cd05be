// Stand-in for bga-photopicker's BGANinePhotoLayout: a ViewGroup showing up to nine photos in a
// grid of three columns (a single photo larger), hidden when it has none. A photo is a file path
// (decoded with BitmapFactory), an asset name (read from the app's assets) or a URI such as an
// http URL (loaded with Picasso). A tap on a photo is reported to the Delegate.
package cn.bingoogolapple.photopicker.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BGANinePhotoLayout extends ViewGroup {

    private static final String TAG = "BGANinePhotoLayout";
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final int MAX_PHOTOS = 9;
    private static final int COLUMNS = 3;

    public interface Delegate {
        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position,
                                  String model, List<String> models);
    }

    private final int gap;
    private final int defaultCell;
    private Activity mActivity;
    private Delegate mDelegate;
    private ArrayList<String> mPhotos = new ArrayList<>();

    /**
     * This stub passes layout attributes only to the superclass, so the grid always has three
     * columns, a 4dp gap and a double-size lone photo. The library's layout takes its span count,
     * spacing and large-single-photo option from those attributes.
     */
    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dp(4);
        defaultCell = dp(90);
        setVisibility(GONE);
    }

    /** The activity the photos are loaded for; null when the layout is put aside. */
    public void init(Activity activity) {
        mActivity = activity;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Shows the first nine of the given photos; null or empty hides the layout. */
    public void setData(ArrayList<String> photos) {
        mPhotos = photos == null ? new ArrayList<String>() : photos;
        removeAllViews();
        int count = Math.min(MAX_PHOTOS, mPhotos.size());
        for (int i = 0; i < count; i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0xFFEEEEEE);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null) {
                        mDelegate.onClickNinePhotoItem(BGANinePhotoLayout.this, v, position,
                                mPhotos.get(position), mPhotos);
                    }
                }
            });
            addView(imageView);
            loadPhoto(imageView, mPhotos.get(i));
        }
        setVisibility(count == 0 ? GONE : VISIBLE);
    }

    private void loadPhoto(ImageView imageView, String model) {
        if (model == null || model.isEmpty()) {
            return;
        }
        if (model.startsWith("/")) {
            imageView.setImageBitmap(decode(model, false));
        } else if (model.startsWith(ASSET_PREFIX) || !model.contains("://")) {
            String name = model.startsWith(ASSET_PREFIX) ? model.substring(ASSET_PREFIX.length()) : model;
            imageView.setImageBitmap(decode(name, true));
        } else {
            Context context = mActivity != null ? mActivity : getContext();
            Picasso.with(context).load(Uri.parse(model)).fit().centerCrop().into(imageView);
        }
    }

    /** Decodes a file path or, with fromAssets, an asset name, sampled down to the grid's size. */
    private Bitmap decode(String name, boolean fromAssets) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            decodeStream(name, fromAssets, options);
            options.inSampleSize = sampleSize(options);
            options.inJustDecodeBounds = false;
            return decodeStream(name, fromAssets, options);
        } catch (IOException e) {
            Log.w(TAG, "photo not found: " + name);
            return null;
        }
    }

    private Bitmap decodeStream(String name, boolean fromAssets, BitmapFactory.Options options) throws IOException {
        InputStream in = fromAssets ? getContext().getAssets().open(name) : new FileInputStream(name);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /** Power of two that brings the longer side down to about twice a grid cell. */
    private int sampleSize(BitmapFactory.Options options) {
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longer / (sample * 2) >= defaultCell * 2) {
            sample *= 2;
        }
        return sample;
    }

    private int cellSize(int width) {
        if (width <= 0) {
            return getChildCount() == 1 ? defaultCell * 2 : defaultCell;
        }
        int cell = (width - (COLUMNS - 1) * gap) / COLUMNS;
        return getChildCount() == 1 ? cell * 2 + gap : cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int available = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? 0 : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int cell = cellSize(available);
        int childSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        int columns = Math.min(count, COLUMNS);
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int width = count == 0 ? 0 : columns * cell + (columns - 1) * gap;
        int height = count == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
