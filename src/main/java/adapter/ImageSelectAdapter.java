/*
 * Supplies the cells of an image-picking grid: one cell per picked ImageModel, loaded by Glide
 * from its path, then a trailing add cell while there is room. A click on a cell or on its delete
 * mark goes to ImageActionListener with the position and whether it is the add cell. A changed
 * list is shown only after setImageList, which calls notifyDataSetChanged.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solreto.wastrans.R;
import com.solreto.wastrans.login.model.ImageModel;

import java.util.List;

import callback.ImageActionListener;

/**
 * Grid of picked images, each with a delete mark, followed by an "add picture" cell while fewer
 * than MAX images are picked.
 */
public class ImageSelectAdapter extends BaseAdapter {
    /**
     * Counts cells, add cell included: 3 images give 4 cells (3 plus add); 4 images give 4 cells
     * and no add cell; a 5th image would not be shown.
     */
    public static final int MAX = 4;
    private final Context context;
    private final ImageActionListener listener;
    /**
     * The caller's list is kept by reference, so changes made through it appear only after the
     * next redraw.
     */
    private List<ImageModel> imageList;

    public ImageSelectAdapter(Context context, List<ImageModel> imageList, ImageActionListener listener) {
        this.context = context;
        this.imageList = imageList;
        this.listener = listener;
    }

    public List<ImageModel> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageModel> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return Math.min(imageList.size() + 1, MAX);
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item and returns null.
        return position < imageList.size() ? imageList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, so both branches below must reset the picture, the delete
        // mark's visibility and both click handlers.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_select_image, parent, false);
        ImageView image = view.findViewById(R.id.iv_img);
        View delete = view.findViewById(R.id.iv_delete);
        final boolean isDefault = position >= imageList.size();
        if (isDefault) {
            image.setImageResource(R.mipmap.ic_add_pic);
        } else {
            Glide.with(context).load(imageList.get(position).getImgPath()).into(image);
        }
        delete.setVisibility(isDefault ? View.GONE : View.VISIBLE);
        // The cell and its delete mark share one handler; the listener can tell them apart only
        // through the clicked view v.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImageClick(v, position, isDefault);
            }
        };
        view.setOnClickListener(click);
        delete.setOnClickListener(click);
        return view;
    }
}
