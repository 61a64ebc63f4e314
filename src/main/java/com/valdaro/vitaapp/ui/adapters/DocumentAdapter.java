/*
 * Shows each OwnerDocument as a RecyclerView row labelled with its DocumentTypeName, and reports a
 * row tap to a DocumentClickListener with that row's index. reloadData points the adapter at a new
 * list and rebinds all rows.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.DocumentClickListener;
import com.valdaro.vitaapp.entities.OwnerDocument;

import java.util.ArrayList;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.ViewHolder> {
    Context context;
    ArrayList<OwnerDocument> documents;
    LayoutInflater inflater;
    DocumentClickListener listener;

    public DocumentAdapter(Context context, ArrayList<OwnerDocument> documents, DocumentClickListener listener) {
        this.context = context;
        this.documents = documents;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    /**
     * The new list is used by reference, so edits made to it later become visible only after
     * another notify call.
     */
    public void reloadData(ArrayList<OwnerDocument> documents) {
        this.documents = documents;
        notifyDataSetChanged();
    }

    @Override
    public DocumentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_documents, parent, false);

        // Return a new holder instance
        return new DocumentAdapter.ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(DocumentAdapter.ViewHolder holder, int position) {
        // Each bind reads the entry at the requested position from the list held now, so after
        // reloadData the rows reflect the new list.
        OwnerDocument item = documents.get(position);

        holder.lblFolderName.setText(item.DocumentTypeName);

        // A fresh listener is set on every bind, so a recycled row reports the position it shows
        // now rather than the one it was first built for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDocumentClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; click handling is wired in
     * onBindViewHolder, where the position is known.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView lblFolderName;

        public ViewHolder(View itemView) {
            super(itemView);

            lblFolderName = (TextView)itemView.findViewById(R.id.lbl_folder_name);
        }

    }
}
