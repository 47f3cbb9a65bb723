/*
 * Base class for Android list adapters. It keeps its own list of items, and each row comes from
 * the layout that getItemResource returns. A row is inflated only when the list view has no
 * recycled view to offer, and a ViewHolder is stored as the view's tag. getItemView then binds the
 * row. The date helpers turn Unix seconds into formatted text.
 */
package com.solreto.wastrans.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected Context context;
    protected ArrayList<T> mList;

    public BaseAdapter(Context context, ArrayList<T> dataList) {
        this.context = context;
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // The constructor copies the caller's list, so later edits to that list do not reach the
        // adapter, and a null argument becomes an empty list.
        this.mList = new ArrayList<>(dataList);
    }

    public String getString(int id){
       return  context.getResources().getString(id);
    }

    public int getColor(int id){
        return context.getResources().getColor(id);
    }

    public abstract int getItemResource();

    public abstract View getItemView(int position, View convertView,
                                     ViewHolder holder);

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        // mList can still become null through setList(null); in that case the adapter reports zero
        // rows.
        if (null != mList) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (null != mList) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convert = convertView;
        ViewHolder holder = null;
        // A recycled view is assumed to have been built by this branch, so its tag always holds a
        // ViewHolder. The cast below depends on that.
        if (convertView == null) {
            convertView = View.inflate(context, getItemResource(), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convert = getItemView(position, convertView, holder);
        return convert;
    }

    public void setList(ArrayList<T> list) {
        // Unlike the constructor, this stores the caller's list reference itself.
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * 默认转换日期格式
     */
    public String getDateFromUnix(long dateInt) {
        String parrent = "yyyy-MM-dd";
        return getDateFromUnix(dateInt, parrent);
    }

    public String getDateFromUnix(long dateInt, String parrent) {
        SimpleDateFormat sdf = new SimpleDateFormat(parrent);
        // The input is in seconds, so it is multiplied by 1000 to get milliseconds. For example,
        // 86400 becomes 86400000, which formats as "1970-01-02" when the default time zone is UTC.
        Date date = new Date(dateInt * 1000);
        String sd = sdf.format(date);
        return sd;
    }
}
