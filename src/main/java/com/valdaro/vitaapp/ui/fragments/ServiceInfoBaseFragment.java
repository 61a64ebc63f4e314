/*
 * Common base for the two service-detail fragments: subclasses give the layout and showOwnViews.
 * onViewCreated reads the stored session, wires the buttons, then either shows the detail passed
 * in the arguments or loads the user's own service. Every load runs getDetail, then read, then
 * show, which calls showOwnViews and getLocationCard; all use the shared serviceId, shift and date
 * fields. So changing any of those and calling getDetail refreshes both the detail and the
 * location card. read is the one place that turns a reply into a body or an error message,
 * including ending the session on 401.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.makeramen.roundedimageview.RoundedImageView;
import com.polyak.iconswitch.IconSwitch;
import com.squareup.picasso.Picasso;
import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.ChangeServiceLocationMenuInterface;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.FavoriteServiceRequestModel;
import com.valdaro.vitaapp.entities.FavoriteServiceResponseModel;
import com.valdaro.vitaapp.entities.OwnerDocument;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.entities.ServiceDetail;
import com.valdaro.vitaapp.entities.ServiceDetailResult;
import com.valdaro.vitaapp.entities.ServiceLocationCardResponseModel;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.activity.DriverRateAndCommentActivity;
import com.valdaro.vitaapp.ui.activity.PhotoActivity;
import com.valdaro.vitaapp.ui.activity.ServiceDetailActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import butterknife.ButterKnife;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What ServiceInfoFragment and PersonnelServiceInfoFragment share: the views both bindings fill,
 * loading `services/{id}/{date}/{dayperiod}/{shift}` and the location card, the favourite switch,
 * the call, mail, document and rating actions. The detail comes in the arguments from
 * ServiceDetailActivity; without arguments (the "my service" screen) the user's own service is
 * loaded.
 */
public abstract class ServiceInfoBaseFragment extends Fragment {

    ProgressBar progressBar;
    ScrollView contentScrollView;
    RoundedImageView facilityImageView, driverImageView;
    TextView lblFacilityName, lblServiceNumber, lblStatusTitle, lblStatusDesc, facilityPhoneTextView, facilityMailTextView,
            plateTextView, serviceStartTimeTextView, serviceEndTimeTextView, driverNameTextView, driverPhoneTextView,
            driverTitleTextView, lblCalendar, getLblServicePlate, lblTimeTitle;
    Button facilityPhoneButton, facilityMailButton, driverPhoneButton, driverLicenseButton, driverRoadLicenseButton;
    ImageButton ibCall, ibMoreDriver, ibCarMore;
    LinearLayout lnCalendar, lnIbMore;
    IconSwitch iconSwitch;
    ImageView ivServiceLocationTrue, ivStatusResultImg, ivServiceImg;
    RelativeLayout rlServiceLocationTrue;

    SharedPreferences sharedPref;
    /**
     * Stays null when no session is stored; onViewCreated then returns before any listener is set
     * or any load starts.
     */
    SecondFactorAuthData authData;
    /**
     * Null until the first show; every click handler checks it first.
     */
    ServiceDetail detail;
    /**
     * shift is "0" until arguments or the subclass set another; both values go into the request
     * paths as they are.
     */
    String serviceId, shift = "0";
    /**
     * The day requested; it starts as today and only setLnCalendar changes it.
     */
    Date date = new Date();

    abstract int layout();

    /**
     * Fills the views only one of the two screens has.
     */
    abstract void showOwnViews(ServiceDetail detail);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass chooses the layout; binding comes after inflation so the fields refer to
        // this view's widgets.
        View view = inflater.inflate(layout(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedPref = getActivity().getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        // Without a session every view stays empty and no listener is attached.
        if (sharedPref.getString("AuthData", null) == null) {
            Toast.makeText(getContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
            return;
        }
        authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
        // The favourite service is a personnel matter (see ServiceLocationFragment).
        iconSwitch.setVisibility(sharedPref.getInt("AuthType", 0) == 2 ? View.VISIBLE : View.GONE);
        iconSwitch.setCheckedChangeListener(new IconSwitch.CheckedChangeListener() {
            @Override
            public void onCheckChanged(IconSwitch.Checked current) {
                // Only a state that differs from detail.is_favorite_service posts a save, so
                // setting the switch to the value already stored sends no request.
                if (detail != null && (current == IconSwitch.Checked.RIGHT) != detail.is_favorite_service)
                    saveFavourite();
            }
        });
        View.OnClickListener callDriver = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null && detail.service_driver != null)
                    open(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detail.service_driver.driver_phone)));
            }
        };
        driverPhoneButton.setOnClickListener(callDriver);
        ibCall.setOnClickListener(callDriver);
        facilityPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null && detail.service_facility != null)
                    open(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detail.service_facility.facility_phone)));
            }
        });
        facilityMailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null && detail.service_facility != null)
                    open(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + detail.service_facility.facility_mail)));
            }
        });
        driverLicenseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null && detail.service_driver != null)
                    showPhoto(detail.service_driver.driver_license);
            }
        });
        driverRoadLicenseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null && detail.service_driver != null)
                    showPhoto(detail.service_driver.driver_road_license);
            }
        });
        ibMoreDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPeopleMenu();
            }
        });
        ibCarMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null && detail.service_vehicle != null)
                    showDocuments(detail.service_vehicle.documents);
            }
        });
        rlServiceLocationTrue.setVisibility(View.GONE);
        // Shown as dd.MM.yyyy, while requests use formatDate's yyyy-MM-dd.
        lblCalendar.setText(new java.text.SimpleDateFormat("dd.MM.yyyy").format(date));

        Bundle args = getArguments();
        // A detail in the arguments is shown at once without a request; any other start, such as
        // no arguments, loads the service stored in the session.
        if (args != null && args.getParcelable(ServiceDetailActivity.ARG_DETAIL) != null) {
            serviceId = args.getString(ServiceDetailActivity.ARG_SERVICE_ID);
            shift = args.getString(ServiceDetailActivity.ARG_SHIFT, "0");
            show(((ServiceDetailResult) args.getParcelable(ServiceDetailActivity.ARG_DETAIL)).results);
        } else {
            // A null service_id in the session gives "0" as the id.
            serviceId = Integer.toString(authData.service_id == null ? 0 : authData.service_id);
            getDetail();
        }
    }

    void getDetail() {
        progressBar.setVisibility(View.VISIBLE);
        RetrofitHelper.getServiceInterface().getDetailData("Bearer " + authData.access_token, serviceId,
                ServiceDetailActivity.formatDate(date), ServiceDetailActivity.isMorning(), shift).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A reply that arrives after the fragment was detached is dropped, since there is
                // no context or view left to update.
                if (!isAdded())
                    return;
                progressBar.setVisibility(View.GONE);
                // read has already shown any error, so a null body just leaves the screen as it
                // was.
                String body = read(response);
                if (body != null)
                    show(GsonHelper.getInstance().<ServiceDetailResult>deserializeData(body, ServiceDetailResult.class).results);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded())
                    return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "İnternet bağlantınızı kontrol edip tekrar deneyin.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The body of a reply with status_code 200, or null after showing the error (a 401 in the
     * HTTP code or the body ends the session).
     */
    String read(Response<ResponseBody> response) {
        try {
            // The body can be read only once, so it is kept as a String and parsed again by the
            // caller.
            if (response.code() == 200 && response.body() != null) {
                String body = response.body().string();
                APIResult result = GsonHelper.getInstance().deserializeData(body, APIResult.class);
                // Only a 200 inside the body counts as success, even when the HTTP code is 200.
                if (result.STATUS_CODE == 200)
                    return body;
                if (result.STATUS_CODE == 401) {
                    ServiceDetailActivity.tokenDrop(getActivity());
                } else {
                    AuthErrorResult error = GsonHelper.getInstance().deserializeData(body, AuthErrorResult.class);
                    Toast.makeText(getContext(), error.results, Toast.LENGTH_LONG).show();
                }
            } else if (response.code() == 401) {
                // A 401 at HTTP level ends the session just like one in the body.
                ServiceDetailActivity.tokenDrop(getActivity());
            } else {
                Toast.makeText(getContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
            }
        } catch (IOException e) {
            Toast.makeText(getContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
        }
        // Every path other than a body code of 200 ends here with null.
        return null;
    }

    void show(ServiceDetail detail) {
        // Stored first so the click handlers and saveFavourite always see the latest detail.
        this.detail = detail;
        // A missing facility, vehicle or driver leaves those views as they were.
        if (detail.service_facility != null) {
            lblFacilityName.setText(detail.service_facility.facility_name);
            facilityPhoneTextView.setText(detail.service_facility.facility_phone);
            facilityMailTextView.setText(detail.service_facility.facility_mail);
            Picasso.with(getContext()).load(detail.service_facility.facility_image).into(facilityImageView);
        }
        lblServiceNumber.setText(detail.service_number);
        if (detail.service_vehicle != null) {
            plateTextView.setText(detail.service_vehicle.vehicle_plate);
            getLblServicePlate.setText(detail.service_vehicle.vehicle_brand_name + " · " + detail.service_vehicle.vehicle_model_year);
        }
        lblTimeTitle.setText(detail.service_time);
        serviceStartTimeTextView.setText(detail.service_start);
        serviceEndTimeTextView.setText(detail.service_end);
        if (detail.service_driver != null) {
            driverNameTextView.setText(detail.service_driver.driver_name + " " + detail.service_driver.driver_surname);
            driverPhoneTextView.setText(detail.service_driver.driver_phone);
            driverTitleTextView.setText("Sürücü · " + detail.service_driver.driver_rate + " (" + detail.service_driver.driver_rate_count + " değerlendirme)");
            Picasso.with(getContext()).load(detail.service_driver.driver_image).into(driverImageView);
        }
        // Boolean.TRUE.equals treats a null service_arrived as not arrived.
        lblStatusTitle.setText(Boolean.TRUE.equals(detail.service_arrived) ? R.string.arrived : R.string.not_arrived);
        // The switch follows the server's state; because it then matches detail, the listener
        // posts no save.
        iconSwitch.setChecked(detail.is_favorite_service ? IconSwitch.Checked.RIGHT : IconSwitch.Checked.LEFT);
        // Subclass views are filled after the shared ones, then the location card is fetched for
        // the same id, date and shift.
        showOwnViews(detail);
        getLocationCard();
    }

    void getLocationCard() {
        // Uses exactly the parameters of getDetail, so the card always belongs to the detail just
        // shown.
        RetrofitHelper.getServiceInterface().getServiceLocationCard("Bearer " + authData.access_token, serviceId,
                ServiceDetailActivity.formatDate(date), ServiceDetailActivity.isMorning(), shift).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!isAdded())
                    return;
                String body = read(response);
                if (body == null)
                    return;
                ServiceLocationCardResponseModel card = GsonHelper.getInstance().deserializeData(body, ServiceLocationCardResponseModel.class);
                // The card is shown only when results exist and show_card is true; otherwise it is
                // hidden and the text cleared.
                boolean show = card.results != null && card.results.show_card;
                rlServiceLocationTrue.setVisibility(show ? View.VISIBLE : View.GONE);
                // Text is the server's label, a colon and the closest stop.
                lblStatusDesc.setText(show ? card.results.service_closest_stop_text + ": " + card.results.service_closest_stop : "");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    void saveFavourite() {
        FavoriteServiceRequestModel request = new FavoriteServiceRequestModel();
        // Only the service id is sent; the reply's is_favorite_service becomes the stored state.
        request.service_id = detail.service_id;
        RetrofitHelper.getServiceInterface().postSaveFavoriteService("Bearer " + authData.access_token, request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!isAdded())
                    return;
                String body = read(response);
                if (body == null)
                    return;
                FavoriteServiceResponseModel result = GsonHelper.getInstance().deserializeData(body, FavoriteServiceResponseModel.class);
                detail.is_favorite_service = result.results.is_favorite_service;
                // Setting the switch to the reply's value makes it equal to detail, so the
                // listener sends nothing more.
                iconSwitch.setChecked(detail.is_favorite_service ? IconSwitch.Checked.RIGHT : IconSwitch.Checked.LEFT);
                Toast.makeText(getContext(), detail.is_favorite_service ? "Favori servisiniz kaydedildi." : "Servis favorilerinizden çıkarıldı.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (isAdded())
                    Toast.makeText(getContext(), "İnternet bağlantınızı kontrol edip tekrar deneyin.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The driver's and the guide's rating, and the driver's documents.
     */
    void showPeopleMenu() {
        if (detail == null || detail.service_driver == null)
            return;
        // Item order is rate driver, then rate guide only when there is a guide, then documents
        // last.
        final ArrayList<String> items = new ArrayList<>();
        items.add("Sürücüyü Değerlendir");
        if (detail.service_guide != null)
            items.add("Rehberi Değerlendir (" + detail.service_guide.guide_name + " " + detail.service_guide.guide_surname + ")");
        items.add("Sürücü Belgeleri");
        new AlertDialog.Builder(getContext()).setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The last item is always documents: with a guide the list has 3 items and index 2
                // is documents; without one it has 2, so the else branch is reached only when a
                // guide exists.
                if (which == items.size() - 1) {
                    showDocuments(detail.service_driver.documents);
                    return;
                }
                Intent intent = new Intent(getContext(), DriverRateAndCommentActivity.class);
                if (which == 0) {
                    // TYPE 0 with the driver and TYPE 1 with the guide tell the rating screen whom
                    // it rates.
                    intent.putExtra("DriverId", detail.service_driver.driver_id);
                    intent.putExtra("TYPE", 0);
                    intent.putExtra("SERVICE_DRIVER", detail.service_driver);
                } else {
                    intent.putExtra("DriverId", detail.service_guide.guide_id);
                    intent.putExtra("TYPE", 1);
                    intent.putExtra("SERVICE_GUIDE", detail.service_guide);
                }
                startActivity(intent);
            }
        }).show();
    }

    void showDocuments(final ArrayList<OwnerDocument> documents) {
        // A null or empty list shows a "no document" toast instead of an empty dialog.
        if (documents == null || documents.isEmpty()) {
            Toast.makeText(getContext(), "Belge bulunamadı.", Toast.LENGTH_LONG).show();
            return;
        }
        String[] names = new String[documents.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = documents.get(i).DocumentTypeName;
        new AlertDialog.Builder(getContext()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showPhoto(documents.get(which).DocumentPath);
            }
        }).show();
    }

    void showPhoto(String url) {
        Intent intent = new Intent(getContext(), PhotoActivity.class);
        // PhotoActivity receives the image address under "ImageURL".
        intent.putExtra("ImageURL", url);
        startActivity(intent);
    }

    void open(Intent intent) {
        try {
            // With no app able to handle the intent, the user sees the error toast instead of the
            // fragment crashing.
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(getContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The host that implements ChangeServiceLocationMenuInterface (MainActivity) switches to the
     * location screen.
     */
    void showLocation() {
        // In a host without the interface, such as ServiceDetailActivity as shown, nothing
        // happens.
        if (getActivity() instanceof ChangeServiceLocationMenuInterface)
            ((ChangeServiceLocationMenuInterface) getActivity()).onChangeServiceLocationMenuInterface();
    }

    public void setLnCalendar() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the currently requested day, not necessarily today.
        calendar.setTime(date);
        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar chosen = Calendar.getInstance();
                // The picker's month is 0-based like Calendar's, so it is passed unchanged; the
                // time of day left in chosen does not matter, as only the date is formatted.
                chosen.set(year, month, day);
                date = chosen.getTime();
                lblCalendar.setText(new java.text.SimpleDateFormat("dd.MM.yyyy").format(date));
                // Reloads with the new date, keeping the same service id and shift.
                getDetail();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void setRlServiceLocationTrue() {
        // Same action as the other location rows: showLocation.
        showLocation();
    }

    public void setRlServiceLocation() {
        showLocation();
    }
}
