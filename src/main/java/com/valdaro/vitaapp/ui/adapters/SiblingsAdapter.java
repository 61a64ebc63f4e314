/*
 * Lists siblings in a RecyclerView, each row showing name, identity number and an avatar loaded
 * with Picasso. A tap anywhere on a row calls the ClickSiblingItem listener with the position the
 * row had when it was bound. The list given to the constructor is kept as is, so changes to it
 * only appear once the caller notifies the adapter.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.ClickSiblingItem;
import com.valdaro.vitaapp.entities.SiblingsModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SiblingsAdapter extends RecyclerView.Adapter<SiblingsAdapter.ViewHolder> {

    List<SiblingsModel> siblingsModelList;
    Context context;
    ClickSiblingItem listener;

    public SiblingsAdapter(Context context, List<SiblingsModel> siblingsModelList, ClickSiblingItem listener) {
        this.context = context;
        this.siblingsModelList = siblingsModelList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_siblings, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Text is set on every bind because a recycled holder still shows the previous row's name
        // and number.
        holder.lblSiblingName.setText(siblingsModelList.get(position).getName());
        holder.lblSiblingSsid.setText(siblingsModelList.get(position).getIdentity_number());

        // Picasso loads the avatar asynchronously into the rounded image; the same avatar drawable
        // is shown while loading and when loading fails, so a failed load still leaves a picture.
        Picasso.with(context).load(siblingsModelList.get(position).getAvatar())
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .into(holder.rivSibling);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when this row was bound; it is not updated if
                // items move without a rebind.
                listener.onClickSiblingItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return siblingsModelList.size();
    }

    /**
     * Holds the row's child views, looked up once per inflated layout so binding does not search
     * the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView lblSiblingName;
        TextView lblSiblingSsid;
        ImageButton ibNExt;
        RoundedImageView rivSibling;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lblSiblingName = (TextView) itemView.findViewById(R.id.lbl_sibling_name);
            lblSiblingSsid = (TextView) itemView.findViewById(R.id.lbl_sibling_ssid);
            ibNExt = (ImageButton) itemView.findViewById(R.id.ib_next);
            rivSibling = (RoundedImageView) itemView.findViewById(R.id.riv_sibling);
        }
    }
}
