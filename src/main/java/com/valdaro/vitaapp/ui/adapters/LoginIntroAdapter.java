/*
 * Shows login intro pages from a list of LoginIntroModel.LoginIntroModelDesc, with one
 * intro_login_item row per entry. ButterKnife fills the ViewHolder's annotated fields through
 * LoginIntroAdapter$ViewHolder_ViewBinding. onBindViewHolder sets the title and description from
 * the entry, plus a fixed image for the first two positions.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.LoginIntroModel;

import java.util.List;

public class LoginIntroAdapter extends RecyclerView.Adapter<LoginIntroAdapter.ViewHolder> {

    Context context;
    List<LoginIntroModel.LoginIntroModelDesc> loginIntroModelList;

    public LoginIntroAdapter(Context context, List<LoginIntroModel.LoginIntroModelDesc> loginIntroModelList) {
        this.context = context;
        this.loginIntroModelList = loginIntroModelList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.intro_login_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LoginIntroAdapter.ViewHolder holder, final int position) {
        // Only positions 0 and 1 get an image here. From position 2 onward setImageResource is not
        // called, so the ImageView keeps whatever it already shows.
        if(position==0){
            holder.ivLoginIntro.setImageResource(R.drawable.intro1_image);
        } else if (position==1) {
            holder.ivLoginIntro.setImageResource(R.drawable.group_50);
        }
        holder.lblIntroTitle.setText(loginIntroModelList.get(position).getIntroTitle());
        holder.lblIntroDescription.setText(loginIntroModelList.get(position).getIntroDescription());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind is asked for.
        return loginIntroModelList == null ? 0 : loginIntroModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        Context context;

        @BindView(R.id.iv_login_intro)
        ImageView ivLoginIntro;
        @BindView(R.id.lbl_intro_title)
        TextView lblIntroTitle;
        @BindView(R.id.lbl_intro_description)
        TextView lblIntroDescription;

        public ViewHolder(View itemView) {
            super(itemView);
            // This must run before any field is used. It assigns ivLoginIntro, lblIntroTitle and
            // lblIntroDescription from itemView by their @BindView ids.
            ButterKnife.bind(this, itemView);
            this.context = context;
        }
    }
}
