/*
 * Builds each ListView row from a recycled or newly inflated view and picks its two texts from the
 * item's type and day_period. The delete button stores its row index as a tag, and a confirmation
 * dialog reads that index back and checks the item against the list. It then sends an authorised
 * delete request. The success callback changes itemDataList and, when the list empties, hides the
 * ListView and shows noDataLayout. filter and dataExist are the generic helper and the match check
 * used by that flow.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.ServiceNoUseDeleteItem;
import com.valdaro.vitaapp.entities.ServiceNoUseItem;
import com.valdaro.vitaapp.helpers.RetrofitHelper;

import java.util.ArrayList;
import java.util.Collection;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ListView adapter for no-use reports and service address changes. Deleting a row asks for
 * confirmation, posts the delete, then removes the row locally once the server accepted it.
 */
public class ServiceNoUseListAdapter extends BaseAdapter {
    /**
     * Public and replaced by reloadData; the delete callback removes items from whichever list is
     * stored here at that time.
     */
    public ArrayList<ServiceNoUseItem> itemDataList;
    ArrayList<ServiceNoUseItem> serviceDataList;
    Context context;
    LayoutInflater inflater;
    /**
     * listView and noDataLayout are only touched when the last row is deleted, which swaps which
     * of the two is visible.
     */
    ListView listView;
    LinearLayout noDataLayout;
    /**
     * Sent as a Bearer token with each delete request.
     */
    String accessToken;

    public ServiceNoUseListAdapter(Context _context, ArrayList<ServiceNoUseItem> _data,
                                   ArrayList<ServiceNoUseItem> _serviceData, ListView _list,
                                   LinearLayout _layout, String tkn) {
        this.context = _context;
        this.itemDataList = _data;
        this.listView = _list;
        this.noDataLayout = _layout;
        this.accessToken = tkn;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    public void reloadData(ArrayList<ServiceNoUseItem> _data) {
        this.itemDataList = _data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return itemDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means a new row, so the view is inflated once and its holder stored
        // in the tag. Otherwise the holder already stored on the recycled view is reused.
        if (v == null) {
            v = inflater.inflate(R.layout.service_no_use_list_item, parent, false);
            holder = new ViewHolder();
            holder.dayPeriodTextView = (TextView) v.findViewById(R.id.dayPeriodTextView);
            holder.usageDateTextView = (TextView) v.findViewById(R.id.usageDateTextView);
            holder.deleteButton = (Button) v.findViewById(R.id.deleteButton);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        final ServiceNoUseItem item = (ServiceNoUseItem) getItem(position);
        // Type 2 items describe an address change and all other types a no-use report. Within
        // each, day_period 0 is morning, 1 is evening and any other value covers both; for
        // example, type 2 with day_period 1 gives the evening address-change text.
        if (item.type == 2) {
            if (item.day_period == 0) {
                holder.dayPeriodTextView.setText(item.date + " - Sabah");
                holder.usageDateTextView.setText("Öğrenciniz " + item.date + " tarihli sabah seferi servisi " + item.address + " olarak değiştirildi.");
            } else if (item.day_period == 1) {
                holder.dayPeriodTextView.setText(item.date + " - Akşam");
                holder.usageDateTextView.setText("Öğrenciniz " + item.date + " tarihli akşam seferi servisi " + item.address + " olarak değiştirildi.");
            } else {
                holder.usageDateTextView.setText("Öğrenciniz " + item.date + " tarihli sabah ve akşam seferi servisi " + item.address + " olarak değiştirildi.");
                holder.dayPeriodTextView.setText(item.date + " - Sabah - Akşam");
            }
        } else {
            if (item.day_period == 0) {
                holder.dayPeriodTextView.setText(item.date + " - Sabah");
                holder.usageDateTextView.setText("Öğrenciniz " + item.date + " tarihli sabah seferi servisini kullanmayacak olarak bildirildi.");
            } else if (item.day_period == 1) {
                holder.dayPeriodTextView.setText(item.date + " - Akşam");
                holder.usageDateTextView.setText("Öğrenciniz " + item.date + " tarihli akşam seferi servisini kullanmayacak olarak bildirildi.");
            } else {
                holder.dayPeriodTextView.setText(item.date + " - Sabah - Akşam");
                holder.usageDateTextView.setText("Öğrenciniz " + item.date + " tarihli sabah ve akşam seferi servisini kullanmayacak olarak bildirildi.");
            }
        }

        // The tag is refreshed on every bind, because a recycled button would otherwise still
        // carry the index of the row it showed before.
        holder.deleteButton.setTag(Integer.valueOf(position));
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not cancelable, so it closes only through one of its two buttons,
                // and the negative button does nothing further.
                new AlertDialog.Builder(context)
                        .setTitle("UYARI")
                        .setCancelable(false)
                        .setMessage("Servis kullanmayacak talebini iptal etmek istediğinize emin misiniz ?")
                        .setPositiveButton("İptal Et", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // v is the tapped delete button, so its tag gives the row index at
                                // the moment the user confirms.
                                final ServiceNoUseItem deletedItem = itemDataList.get(((Integer) v.getTag()).intValue());
                                // dataExist matches on day_period and date, so an item taken from
                                // itemDataList always matches at least itself.
                                if (dataExist(deletedItem, itemDataList)) {

                                    ServiceNoUseDeleteItem deleteItem = new ServiceNoUseDeleteItem();
                                    // Only the usage_id is sent; the rest of the item stays local.
                                    deleteItem.usage_id = deletedItem.usage_id;

                                    // Only a successful answer removes the row; a refused or
                                    // failed request leaves the list as it was.
                                    RetrofitHelper.getServiceInterface()
                                            .postDeleteNoUseData("Bearer " + accessToken, deleteItem)
                                            .enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            Log.i("XMAN", "DELETE OK");
                                            if (!response.isSuccessful())
                                                return;

                                            // The row is removed by its item, as its index may
                                            // have changed while the request ran.
                                            itemDataList.remove(deletedItem);
                                            notifyDataSetChanged();

                                            // When the deletion empties the list, the ListView
                                            // becomes invisible and the empty-state layout is
                                            // shown in its place.
                                            if (itemDataList.size() == 0) {
                                                listView.setVisibility(View.INVISIBLE);
                                                noDataLayout.setVisibility(View.VISIBLE);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            // A failed request is only logged; the row stays and
                                            // the user gets no message.
                                            Log.i("XMAN", "DELETE FAIL");
                                        }
                                    });
                                }
                            }
                        })
                        .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }
        });

        return v;
    }

    /**
     * A single-method test that filter uses to decide which elements to keep.
     */
    public interface Predicate<T> {
        boolean apply(T type);
    }

    /**
     * Walks target once in iteration order and copies every element the predicate accepts into a
     * new ArrayList. An empty target gives an empty result, and the input is left unchanged.
     */
    public static <T> Collection<T> filter(Collection<T> target, Predicate<T> predicate) {
        Collection<T> result = new ArrayList<T>();
        for (T element : target) {
            if (predicate.apply(element)) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * Returns true when list holds at least one item with the same day_period and an equal date,
     * and false for a null list. Two items with the same date in the same period count as a match
     * even if their usage_id differs.
     */
    public boolean dataExist(final ServiceNoUseItem nouse, ArrayList<ServiceNoUseItem> list) {
        if (list == null)
            return false;

        Collection<ServiceNoUseItem> filterList = filter(list, new Predicate<ServiceNoUseItem>() {
            @Override
            public boolean apply(ServiceNoUseItem type) {
                // date.equals is called on each list element, so every element's date must be
                // non-null.
                return type.day_period == nouse.day_period && type.date.equals(nouse.date);
            }
        });

        if (filterList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Holds a row's views in the convertView tag, so getView skips repeated lookups.
     */
    static class ViewHolder {
        TextView dayPeriodTextView, usageDateTextView;
        Button deleteButton;
    }
}
