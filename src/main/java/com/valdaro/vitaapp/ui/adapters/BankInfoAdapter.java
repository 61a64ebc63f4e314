/*
 * Lists bank account entries in a RecyclerView, one item_bank_info row per BankInfoItemResult,
 * with the bank name on one label and the account details on another. The holder's two labels are
 * filled by ButterKnife from its @BindView annotations when the holder is built.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.BankInfoItemResult;

import java.util.List;

public class BankInfoAdapter extends RecyclerView.Adapter<BankInfoAdapter.ViewHolder> {
    Context context;
    List<BankInfoItemResult> bankInfoItemResultList;

    public BankInfoAdapter(Context context, List<BankInfoItemResult> bankInfoItemResultList) {
        this.context = context;
        this.bankInfoItemResultList = bankInfoItemResultList;
    }

    @NonNull
    @Override
    public BankInfoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_info, parent , false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull BankInfoAdapter.ViewHolder holder, int position) {
        holder.lblBankName.setText(bankInfoItemResultList.get(position).bankName);
        // The details label shows ibanNo on the first line and hesapNo and subeKodu on the second,
        // joined by " / ": for values A, B and C the text is "A\nB / C". A null field appears as
        // the word null through string concatenation.
        holder.lblInfo.setText(bankInfoItemResultList.get(position).ibanNo  + "\n" + bankInfoItemResultList.get(position).hesapNo + " / " + bankInfoItemResultList.get(position).subeKodu );

    }

    @Override
    public int getItemCount() {
        return bankInfoItemResultList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lbl_bank_name)
        TextView lblBankName;
        @BindView(R.id.lbl_bank_info)
        TextView lblInfo;

        Context context;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Must run before any bound field is read; it assigns lblBankName and lblInfo from
            // itemView.
            ButterKnife.bind(this,itemView);

            context = context;
        }
    }
}
