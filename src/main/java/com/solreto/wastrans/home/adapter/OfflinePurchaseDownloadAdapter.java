/*
 * Drives the offline download list. It holds one row per TranslateLanModel in dataList, then a
 * footer row, then a note row. Row type comes from position alone, so the two extra rows exist
 * only while the list has data. Item rows show a flag, a name, and either a download button or an
 * unzipped marker, chosen from a stored preference. The mode field switches the expand icon and
 * status color between a highlighted look and a gray one. Download taps go to downloadListener
 * with the model and position, and footer taps go to itemClickListener.
 */
package com.solreto.wastrans.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TranslateLanModel;

import app.common.PreferenceUtils;
import app.common.LanguageNameUtil;

import java.util.ArrayList;

import listener.OnItemChildClickListener;
import listener.ItemClickListener;

/**
 * 离线购买下载适配器
 */
public class OfflinePurchaseDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list of TranslateLanModel; replace it through setData so the view refreshes. A null or
     * empty list makes getItemCount return zero, which hides the footer and note as well.
     */
    public ArrayList dataList ;
    /**
     * Receives taps on the footer row only.
     */
    public OnItemChildClickListener itemClickListener ;

    //下载项目
    public ItemClickListener downloadListener ;
    public ItemClickListener deleteListener;
    /**
     * Picks the item styling in onBindViewHolder. Mode 1 uses the highlighted download icon and
     * blue status text, and any other value uses the gray ones. setMode only stores the value, so
     * rows already on screen keep their look until they are bound again.
     */
    public int mode = 0;
    
    /**
     * These view types are returned by getItemViewType and compared in onCreateViewHolder, so the
     * three values must stay distinct.
     */
    public int TYPE_ITEM = 1;
    public int TYPE_FOOTER = 2;
    public int TYPE_NOTE = 3;    
    
    
    public void setItemClickListener(OnItemChildClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
    
    /**
     * Stores the given list reference as it is, then rebinds every row.
     */
    public void setData(ArrayList data){
        dataList = data;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //底部筛选
        if (viewType == TYPE_FOOTER) {
            // The footer holder has no views of its own; its tap is wired in onBindViewHolder.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offline_download_footer, parent, false);
            return new NormalViewHolder(view);
        } else {
            // Any view type other than footer or note becomes an item row.
            if (viewType == TYPE_NOTE){
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offline_download_note, parent, false);
                return new NoteViewHolder(view);
            }else {

                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offline_download, parent, false);
                return new OfflinePurchaseDownloadViewHolder(view);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Two extra slots are added for footer and note. For example, 3 languages give 5 rows:
        // positions 0 to 2 are items, 3 is the footer and 4 is the note.
        if (dataList != null && dataList.size() > 0){
            return dataList.size()+2;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // For a list of 3, positions 0 to 2 return TYPE_ITEM, 3 returns TYPE_FOOTER and 4 returns
        // TYPE_NOTE. RecyclerView only asks for positions below getItemCount, so this runs only
        // while dataList is non-null and non-empty.
        if (position < dataList.size()) {
            return TYPE_ITEM;
        }else if (position == dataList.size()){
            return TYPE_FOOTER;
        }else {
            return TYPE_NOTE;

        }
        
    }

    /**
     * The footer holder has no fields, because the footer only serves as a click target.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {
        public NormalViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The note holder; nothing is bound to it.
     */
    public class NoteViewHolder extends RecyclerView.ViewHolder {
        public NoteViewHolder(View itemView) {
            super(itemView);
        }
    }
    
    
    /**
     * Looks up an item row's views once per inflation. onBindViewHolder then fills the name, flag,
     * status color and the download or unzipped views.
     */
    public class OfflinePurchaseDownloadViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText ;
        public TextView sizeText;
        public TextView statusText;
        //下载
        public View downloadButton;
        //已解压
        public View unzipSuccessView;
        
        public ImageView flagImage;
        public ImageView expandIcon;
        

        public OfflinePurchaseDownloadViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tvLanName);
            sizeText = (TextView) itemView.findViewById(R.id.tvDownloaded);
            statusText = (TextView) itemView.findViewById(R.id.tvStatus);
            downloadButton = itemView.findViewById(R.id.ll_download);
            unzipSuccessView = itemView.findViewById(R.id.ll_un_zip_success);
            
            flagImage = (ImageView) itemView.findViewById(R.id.ivLogo);

            expandIcon = itemView.findViewById(R.id.iv_expand);
        }
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer tap reports its bind-time position, which equals dataList.size().
        if (holder instanceof NormalViewHolder) {
            final NormalViewHolder itemView = (NormalViewHolder) holder;
            itemView.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null){
                        itemClickListener.onItemChildClick(itemView.itemView,position);
                    }
                }
            });
        }
        
        if (holder instanceof OfflinePurchaseDownloadViewHolder){
            OfflinePurchaseDownloadViewHolder viewHolder = (OfflinePurchaseDownloadViewHolder) holder;


            Context context = viewHolder.unzipSuccessView.getContext();
            // Both status views are hidden first, so a recycled holder starts blank. If the model
            // has no resource info, the bind stops after setting the flag and both views stay
            // hidden.
            viewHolder.unzipSuccessView.setVisibility(View.INVISIBLE);
            viewHolder.downloadButton.setVisibility(View.INVISIBLE);

            
            // This branch only handles positions below dataList.size(), so get(position) stays in
            // range.
            TranslateLanModel translateLanModel = (TranslateLanModel)dataList.get(position);

            //国旗显示
            setLanguageFlag(translateLanModel.getFlagCode(),viewHolder.flagImage);
            if (translateLanModel.getResourceInfoBean() == null){
                return;
            }
            String languageName = LanguageNameUtil.getLanguageName(WasTransApplication.getInstance(), translateLanModel.getFlagCode());
            if (TextUtils.equals(translateLanModel.getName(), "中文")) {
                viewHolder.nameText.setText(languageName+"("+translateLanModel.getName()+")");
            }else {
                viewHolder.nameText.setText(languageName+"("+translateLanModel.getShowName()+")");
            }
            
            //是否解压成功
            boolean isUnZipOver = PreferenceUtils.getBoolean("askSpName", "sp_offline_unzip_success_new_1_" + translateLanModel.getFlagCode(), false);
            // The unzip flag comes from preferences, under a key built from the flag code. For
            // example, flag "jaJP" reads "sp_offline_unzip_success_new_1_jaJP". True shows the
            // unzipped marker. False, which is also the default when the key was never written,
            // shows the download button.
            if (isUnZipOver){
                viewHolder.unzipSuccessView.setVisibility(View.VISIBLE);
            }else {
                viewHolder.downloadButton.setVisibility(View.VISIBLE);
            }
            if (mode == 1){
                viewHolder.expandIcon.setImageResource(R.mipmap.ic_offline_lang_download); 
                viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.highlight_blue));
            }else {
                viewHolder.expandIcon.setImageResource(R.mipmap.ic_offline_lang_download_grey);
                viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.text_gray));
            }
            
            // The tap passes the model and the bind-time position to downloadListener. It is
            // dropped while that listener is null.
            viewHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (downloadListener != null){
                        downloadListener.onItemClick(translateLanModel,position);
                    }
                }
            });
            
        }
        
        
    }

    public void setDownloadListener(ItemClickListener onItemClickListener) {
        this.downloadListener = onItemClickListener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDeleteListener(ItemClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Maps a flag code to its flag drawable. There are eleven listed codes, and any other code
     * leaves the ImageView unchanged, so a recycled row then keeps its earlier image. A null code
     * throws, because Java's switch on String cannot take null.
     */
    public final void setLanguageFlag(String flagCode, ImageView reportImage) {
        switch (flagCode) {
            case "zh":
                //中文
                reportImage.setImageResource(R.mipmap.ic_flag_zh);
                break;
            case "enUS":
                //美国
                reportImage.setImageResource(R.mipmap.ic_flag_enus);
                break;
            case "frFR":
                //法国
                reportImage.setImageResource(R.mipmap.ic_flag_frfr);
                break;
            case "deDE":
                //德国
                reportImage.setImageResource(R.mipmap.ic_flag_dede);
                break;
            case "esES":
                //西班牙
                reportImage.setImageResource(R.mipmap.ic_flag_eses);
                break;
            case "thTH":
                //泰国
                reportImage.setImageResource(R.mipmap.ic_flag_thth);
                break;
            case "jaJP":
                //日本
                reportImage.setImageResource(R.mipmap.ic_flag_jajp);
                break;
            case "arSA":
                //阿拉伯
                reportImage.setImageResource(R.mipmap.ic_flag_arsa);
                break;
            case "ruRU":
                // 俄罗斯
                reportImage.setImageResource(R.mipmap.ic_flag_ruru);
                break;
            case "koKR":
                // 韩国
                reportImage.setImageResource(R.mipmap.ic_flag_kokr);
                break;
            case "viVN":
                //越南
                reportImage.setImageResource(R.mipmap.ic_flag_vivn);
                break;
            default:
                break;
        }
    }
    
}
