/*
 * Shows one of four row layouts, chosen for the whole list by the viewType field rather than per
 * position: 0 gives image tiles, 1 gives image-and-text rows, 3 gives lockable choice rows, and 2
 * or any other value gives product rows. The untyped items list must match that layout:
 * JiajvLockBean for types 0, 1 and 3, and BaZaiAdBean.DataBean for product rows. The context is
 * taken from the parent in onCreateViewHolder and reused for the purchase state, ad fetching and
 * opening links. Tile, text and choice rows report taps to OnLockClickListener, while product rows
 * load an ad image over the network and open the ad's URL.
 */
package com.velviria.fengshui.pass.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.bean.BaZaiAdBean;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.lib_base.core.FengShuiApi;
import com.velviria.fengshui.lib_base.utils.WebLauncher;
import com.velviria.fengshui.pass.module.bean.AdInfoBean;
import com.velviria.fengshui.pass.module.bean.ImageListBean;
import com.velviria.fengshui.pass.module.bean.JiajvLockBean;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.fengshui.pass.view.ResizableImageView;
import mmc.image.ImageLoader2;

import java.util.List;

public class MultiTypeAdapter2 extends RecyclerView.Adapter {
    private Context context;
    private List<Object> items;
    /**
     * Read in onCreateViewHolder instead of per item. Because getItemViewType is not overridden,
     * RecyclerView treats all holders as one type and can reuse holders built for an earlier
     * value, so call setViewType before rows are first created.
     */
    private int viewType = 0;
    /**
     * Consulted only by choice rows. refreshHelper and setItems rebuild it from the current
     * context.
     */
    private PurchaseState helper;

    public MultiTypeAdapter2() {
        helper = new PurchaseState(context);
    }

    /**
     * Rebuilds the purchase state, rebinds all rows and returns the new instance to the caller.
     */
    public PurchaseState refreshHelper() {
        helper = new PurchaseState(context);
        notifyDataSetChanged();
        return helper;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private ResizableImageView image;
        private ResizableImageView freeImage;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.jiajvItemImg);
            ImageView imageDec = itemView.findViewById(R.id.jiajvItemDec);
            freeImage = itemView.findViewById(R.id.jiajvjFree);
        }
    }

    public class OtherViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView text;
        private TextView desc;

        public OtherViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.jiajvText);
            image = itemView.findViewById(R.id.jiajvItemImg);
            desc = itemView.findViewById(R.id.jiajvDesc);
        }
    }

    public class ChooseViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private ImageView image;
        private ConstraintLayout lockLayout;

        public ChooseViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.jiajvChooseFangwei);
            lockLayout = itemView.findViewById(R.id.jiajvLock);
            image = itemView.findViewById(R.id.jiajvChooseImg);
        }
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private TextView knowText;
        private TextView nameText;
        private TextView descText;
        private ImageView image;

        public ProductViewHolder(View itemView) {
            super(itemView);
            knowText = itemView.findViewById(R.id.jiajvProductKnow);
            nameText = itemView.findViewById(R.id.jiajvProductName);
            descText = itemView.findViewById(R.id.jiajvProductDesc);
            image = itemView.findViewById(R.id.jiajvProductImg);
        }
    }

    /**
     * Fetches operating data for target_id. On a network or cache success, the body is parsed as
     * ImageListBean and the first material image of the first list entry is shown in iv. A null
     * response, a null body or an empty list returns without touching the views, and onError does
     * nothing.
     */
    private void loadAdImage(String target_id, final ImageView iv, View view) {
        FengShuiApi.fetchOperating(context, target_id, new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {

            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                if (response == null) {
                    return;
                }
                if (response.body() == null) {
                    return;
                }
                Gson gson = new Gson();
                ImageListBean imageListBean = gson.fromJson(response.body(), ImageListBean.class);
                if (imageListBean == null) {
                    return;
                }
                if (imageListBean.getList() == null || imageListBean.getList().size() == 0) {
                    return;
                }
                // A missing material entry, a missing image URL, or a context that is not an
                // Activity throws here, and the catch then hides the whole row view.
                try {
                    ImageLoader2.getInstance().displayImage((Activity) context, imageListBean.getList().get(0).getMaterial().get(0).getImg_url(), iv, R.drawable.fslp_loadimage_error);
                } catch (Exception e) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCacheSuccess(com.lzy.okgo.model.Response<String> response) {
                onSuccess(response);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for later calls that need a context. The Activity casts elsewhere in this class
        // assume the parent's context is an Activity.
        context = parent.getContext();
        // The viewType parameter is ignored; the field decides which layout is inflated.
        if (this.viewType == 0) {
            return new ImageViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jiajv_list, parent, false)
            );
        } else if (this.viewType == 1) {
            return new OtherViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jiajv_other, parent, false)
            );
        } else if (this.viewType == 2) {
            return new ProductViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jiajv_product, parent, false)
            );
        } else if (this.viewType == 3) {
            return new ChooseViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jiajv_choose, parent, false)
            );
        } else {
            return new ProductViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jiajv_product, parent, false)
            );
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ImageViewHolder) {
            // If the list holds another type for this layout, this cast throws ClassCastException.
            final JiajvLockBean data = (JiajvLockBean) items.get(position);
            ImageViewHolder holder = (ImageViewHolder) viewHolder;
            holder.image.setImageResource(data.getImg());

            // Only the "door" and "balcony" tiles show the free marker. Other tiles hide it
            // explicitly, because holders are recycled.
            if (data.getName().equals("door") || data.getName().equals("balcony")) {
                holder.freeImage.setVisibility(View.VISIBLE);
            } else {
                holder.freeImage.setVisibility(View.GONE);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lockListener != null) {
                        lockListener.onLockClick(position, data);
                    }
                }
            });
            // The door tile pulses: each animator scales from 1.00 to 1.03 and back.
            // setDuration(1000) on the set applies to each child, and a repeat count of 2 gives
            // three runs, about 3 seconds in total. The two play calls are independent, so X and Y
            // scale together, and the pulse restarts every time the door row is bound.
            if (data.getName().equals("door")) {
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(viewHolder.itemView, "scaleX", 1.00f, 1.03f, 1.00f);
                anim1.setRepeatMode(ObjectAnimator.REVERSE);
                anim1.setRepeatCount(2);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(viewHolder.itemView, "scaleY", 1.00f, 1.03f, 1.00f);
                anim2.setRepeatMode(ObjectAnimator.REVERSE);
                anim2.setRepeatCount(2);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(anim1);
                animatorSet.play(anim2);
                animatorSet.setDuration(1000);
                animatorSet.start();
            }
        } else if (viewHolder instanceof OtherViewHolder) {
            final JiajvLockBean data = (JiajvLockBean) items.get(position);
            OtherViewHolder holder = (OtherViewHolder) viewHolder;
            holder.image.setImageResource(data.getImg());
            holder.text.setText(data.getCnDesc());
            holder.desc.setText(data.getCnName());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lockListener != null) {
                        lockListener.onLockClick(position, data);
                    }
                }
            });
        } else if (viewHolder instanceof ProductViewHolder) {
            final BaZaiAdBean.DataBean productBean = (BaZaiAdBean.DataBean) items.get(position);
            final ProductViewHolder holder = (ProductViewHolder) viewHolder;
            Gson gson = new Gson();
            // extend_info is a JSON string inside the ad bean. A null parse result leaves the row
            // without text or link.
            final AdInfoBean extendInfo = gson.fromJson(productBean.getExtend_info(), AdInfoBean.class);
            if (extendInfo == null) {
                holder.descText.setText(null);
                holder.nameText.setText(null);
                holder.knowText.setOnClickListener(null);
                return;
            }
            holder.descText.setText(extendInfo.getDesc());
            holder.nameText.setText(extendInfo.getName());
            loadAdImage(productBean.getGroup(), holder.image, viewHolder.itemView);
            // The link uses the extendInfo captured at bind time, so a tap opens the URL of the ad
            // last bound into this holder.
            holder.knowText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebLauncher.openWebUrl((Activity) context, extendInfo.getUrl());
                }
            });
        } else if (viewHolder instanceof ChooseViewHolder) {
            final JiajvLockBean data = (JiajvLockBean) items.get(position);
            ChooseViewHolder holder = (ChooseViewHolder) viewHolder;
            holder.image.setImageResource(data.getImg());
            holder.label.setText(data.getCnName());
            // Any one of the three checks unlocks every choice. Otherwise only door, balcony and
            // master rows hide the lock overlay, so a row named "kitchen" shows it. Taps are
            // reported to the listener whether the row is locked or not.
            if (helper.hasHomeFengshui() || helper.hasAny() || FslpUtils.isVip2()) {
                holder.lockLayout.setVisibility(View.GONE);
            } else {
                if (data.getName().equals("door") || data.getName().equals("balcony") || data.getName().equals("master")) {
                    holder.lockLayout.setVisibility(View.GONE);
                } else {
                    holder.lockLayout.setVisibility(View.VISIBLE);
                }
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lockListener != null) {
                        lockListener.onLockClick(position, data);
                    }
                }
            });
        }
    }

    /**
     * Shared by tile, text and choice rows. It is read when a tap happens, so it can be set after
     * binding.
     */
    private OnLockClickListener lockListener;

    public void setOnLockClickListener(OnLockClickListener listener) {
        this.lockListener = listener;
    }

    public interface OnLockClickListener {
        void onLockClick(int position, JiajvLockBean name);

    }

    /**
     * The purchase state is rebuilt before the list is swapped, so the rebind uses current
     * entitlements.
     */
    public void setItems(List<Object> items) {
        helper = new PurchaseState(context);
        this.items = items;
        notifyDataSetChanged();
    }
}
