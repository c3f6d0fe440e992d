/*
 * Lists saved person records; each row shows a formatted name, a gender label, a gender icon and a
 * birthday. Resources and the inflater come from the application context taken in the constructor.
 * Taps and long presses report the bound position to the public listener field, which
 * setOnPersonClickListener also sets.
 */
package com.velviria.fengshui.pass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.bean.FengShuiZhaizhuModel;
import com.velviria.fengshui.pass.order.sync.OrderSyncHelper;
import com.velviria.fengshui.pass.utils.DateUtils;

import java.util.List;

public class PersonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FengShuiZhaizhuModel> items;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Public, and also settable through setOnPersonClickListener. Click handlers read it at tap
     * time; if it is null, taps do nothing.
     */
    public OnPersonClickListener listener;

    /**
     * The list is stored as passed and must not be null, because getItemCount calls size() on it
     * directly. Callers that change the list must notify the adapter.
     */
    public PersonAdapter(Context context, List<FengShuiZhaizhuModel> items) {
        this.context = context.getApplicationContext();
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    public String getString(@StringRes int resId) {
        return context.getResources().getString(resId);
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.fslp_person_update_item, parent, false);
        // Replaces the item's layout params with full width, wrapped height and a 1-pixel bottom
        // margin, which leaves a small gap below each row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 1;
        itemView.setLayoutParams(params);
        return new PersonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        PersonViewHolder holder = (PersonViewHolder) viewHolder;
        FengShuiZhaizhuModel data = items.get(position);
        // The format resource receives the person's name as its only argument.
        holder.nameText.setText(String.format(getString(R.string.bazi_person_user_info_name), data.getName()));
        int gender = data.getGender();
        // Gender 1 selects the male string and icon. Any other value, such as 0 or 2, selects the
        // female ones.
        @StringRes int resourceId = gender == 1 ? R.string.eightcharacters_male : R.string.eightcharacters_female;
        String sex = getString(resourceId);
        holder.sexText.setText(String.format(getString(R.string.bazi_person_user_info_sex), sex));
        @DrawableRes int resource = gender == 1 ? R.drawable.fslp_userinfo_man : R.drawable.fslp_userinfo_female;
        holder.headerImage.setImageResource(resource);

        // birthday
        String dateFormat = DateUtils.formatDateTime(context, OrderSyncHelper.parseTime(data.getBirthday()));
        holder.birthdayText.setText(dateFormat);
        // Both listeners capture the position from this bind, so the list must be rebound after
        // items move for the reported index to stay correct.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPersonClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onPersonLongClick(position);
                }
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire for it.
                return true;
            }
        });
    }

    public void setOnPersonClickListener(OnPersonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PersonViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView sexText;
        private TextView birthdayText;
        private ImageView headerImage;

        public PersonViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.fslpPersonUpdateUserName);
            sexText = itemView.findViewById(R.id.fslpPersonUpdateUserSex);
            birthdayText = itemView.findViewById(R.id.fslpPersonUpdateUserBirthday);
            headerImage = itemView.findViewById(R.id.baZiPersonUpdateHeader);
        }
    }

    public interface OnPersonClickListener {
        void onPersonClick(int position);

        void onPersonLongClick(int position);
    }
}
