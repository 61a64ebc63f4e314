/*
 * Shows and edits the signed-in user's profile. Once the view exists, it reads the stored auth
 * data from the app's private preferences and fetches the profile over Retrofit into profileModel,
 * and setView copies that model into the views. Each editable row and the OK button first save a
 * new ProfileModel built from profileModel plus the current field texts. After the server accepts
 * it, the screen chosen by typeEnum opens. A photo from the camera or gallery is previewed and
 * uploaded at once, and the value the server returns travels in selectedPhoto with the next save.
 */
package com.valdaro.vitaapp.ui.activity.Profile;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.ImageResponseResponseModel;
import com.valdaro.vitaapp.entities.ProfileIdNameModel;
import com.valdaro.vitaapp.entities.ProfileModel;
import com.valdaro.vitaapp.entities.ProfileResponseModel;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.helpers.EnumHelper;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.CAMERA;

public class ProfileFragment extends Fragment {

    @BindView(R.id.ln_departman)
    LinearLayout lnDepartman;

    @OnClick(R.id.ln_departman)
    void setLnDepartman(){
        // Nothing opens until getProfileService has filled profileModel.
        if(profileModel == null){
            return;
        }
        Intent intent = new Intent(getContext(), SelectDepartmansActivity.class);
        // The cast requires profileModel.departments to be an ArrayList at runtime, or null; any
        // other List type throws ClassCastException here. The chosen department comes back through
        // onActivityResult under DEPARTMAN_ACTIVITY_REQUEST_CODE.
        intent.putParcelableArrayListExtra(DEPARTMAN_LIST,(ArrayList<ProfileIdNameModel>) profileModel.departments);
        startActivityForResult(intent,DEPARTMAN_ACTIVITY_REQUEST_CODE);
    }

    @BindView(R.id.ln_address)
    LinearLayout lnAddress;

    @OnClick(R.id.ln_address)
    void setLnAddress(){
        // When the save succeeds, ADDRESS opens ProfileAddressActivity with TYPE 0 and the
        // personnel id.
        typeEnum = EnumHelper.RegisterRouterTypeEnum.ADDRESS;
        setProfileService();
    }

    @BindView(R.id.ln_stop)
    LinearLayout lnStop;

    @OnClick(R.id.ln_stop)
    void setLnStop(){
        // STOP opens the same ProfileAddressActivity as ADDRESS, but with TYPE 1.
        typeEnum = EnumHelper.RegisterRouterTypeEnum.STOP;
        setProfileService();
    }

    @BindView(R.id.ln_start_date)
    LinearLayout lnStartDate;

    @OnClick(R.id.ln_start_date)
    void setLnStartDate(){
        // ARRIVAL_TIME opens DateOptionsActivity with TYPE 0 after a successful save.
        typeEnum = EnumHelper.RegisterRouterTypeEnum.ARRIVAL_TIME;
        setProfileService();
    }

    @BindView(R.id.ln_end_date)
    LinearLayout lnEndDate;

    @OnClick(R.id.ln_end_date)
    void setLnEndDate(){
        // RETURN_TIME opens DateOptionsActivity with TYPE 1 after a successful save.
        typeEnum = EnumHelper.RegisterRouterTypeEnum.RETURN_TIME;
        setProfileService();
    }

    @BindView(R.id.ln_change_password)
    LinearLayout lnChangePassword;

    @OnClick(R.id.ln_change_password)
    void setLnChangePassword(){
        // CHANGE_PASSWORD opens ChangePasswordActivity, with no extras, after a successful save.
        typeEnum = EnumHelper.RegisterRouterTypeEnum.CHANGE_PASSWORD;
        setProfileService();
    }

    @BindView(R.id.btn_ok)
    Button btnOK;

    @OnClick(R.id.btn_ok)
    void setBtnOK(){
        // NORMAL opens no screen; a successful save only shows the success dialog.
        typeEnum = EnumHelper.RegisterRouterTypeEnum.NORMAL;
        setProfileService();
    }

    /**
     * Every editable row and the OK button go through here. The whole profile is saved first, and
     * only after the server accepts it does updateProfileService act on typeEnum, so typeEnum must
     * be set before this call. This method reads profileModel throughout, so nothing is saved
     * until getProfileService has filled it.
     */
    private void setProfileService() {
        if(profileModel == null){
            return;
        }

        // Only the fields assigned below are set. Any other ProfileModel field, such as
        // registration_number, keeps whatever value the ProfileModel constructor gives it.
        ProfileModel profileNewModel =  new ProfileModel();
        profileNewModel.address = profileModel.address;
        profileNewModel.auth_id = profileModel.auth_id;
        profileNewModel.personnel_id = profileModel.personnel_id;
        // selectedPhoto holds either the image value from the last fetch or the value returned by
        // the last upload. The same value goes into both image fields, and null becomes "".
        profileNewModel.auth_image = selectedPhoto == null ? "" : selectedPhoto;
        profileNewModel.master_image = selectedPhoto == null ? "" : selectedPhoto; //master_image
        // Only the department name is sent, taken from the label. setView fills that label from
        // the server, and onActivityResult overwrites it with the chosen department's name.
        profileNewModel.department = lblDepartman.getText().toString() != null ? lblDepartman.getText().toString() : ""; //departman
        profileNewModel.email = etMail.getText().toString() != null ? etMail.getText().toString() : ""; //etMail
        // facility_id, departments, facility_name, user_id, node_stop and personnel_work_hours are
        // not editable here. They pass through unchanged from the profile last received from the
        // server.
        profileNewModel.facility_id = profileModel.facility_id ;
        // setView writes the first and last name into this field joined by a space, so the text is
        // split at its last space: "A B C" goes out as first_name "A B" and last_name "C", and a
        // single word as first_name with an empty last_name.
        String nameSurname = etNameSurname.getText().toString().trim(); //etNameSurname
        profileNewModel.first_name = nameSurname.lastIndexOf(' ') < 0 ? nameSurname : nameSurname.substring(0, nameSurname.lastIndexOf(' ')).trim();
        profileNewModel.last_name = nameSurname.lastIndexOf(' ') < 0 ? "" : nameSurname.substring(nameSurname.lastIndexOf(' ') + 1);
        profileNewModel.departments = profileModel.departments;
        profileNewModel.facility_name = profileModel.facility_name ;
        profileNewModel.phone_number = etPhoneNumber.getText().toString() != null ? etPhoneNumber.getText().toString() : "";//etPhoneNumber
        profileNewModel.section = etSection.getText().toString() != null ? etSection.getText().toString() : "";//section
        profileNewModel.user_id = profileModel.user_id ;
        profileNewModel.node_stop = profileModel.node_stop;
        profileNewModel.personnel_work_hours = profileModel.personnel_work_hours;

        updateProfileService(profileNewModel);
    }

    @BindView(R.id.et_name_surname)
    EditText etNameSurname;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_register_number)
    EditText etRegisterNumber;
    @BindView(R.id.et_section)
    EditText etSection;
    @BindView(R.id.et_mail)
    EditText etMail;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.lbl_profile_name)
    TextView lblProfileName;
    @BindView(R.id.lbl_facility_name)
    TextView lblFacilityName;
    @BindView(R.id.lbl_departman)
    TextView lblDepartman;
    @BindView(R.id.lbl_address_info)
    TextView lblAddressInfo;
    @BindView(R.id.lbl_stop_info)
    TextView lblStopInfo;
    @BindView(R.id.lbl_start_date_info)
    TextView lblStartDateInfo;
    @BindView(R.id.lbl_end_date_info)
    TextView lblEndDateInfo;

    /**
     * Private preferences that hold the AuthData JSON and an AuthType key. onViewCreated reads
     * both before it fetches the profile.
     */
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;

    /**
     * Deserialized in onViewCreated. Its access_token goes out as a Bearer header on the fetch,
     * upload and save calls, so uploadFile and updateProfileService expect it to be set already.
     */
    SecondFactorAuthData authData;
    /**
     * The department last returned by the selection screen. Only its Name reaches the save, and
     * only through lblDepartman.
     */
    ProfileIdNameModel selectedDepartment;
    String selectedPhoto;

    /**
     * Null until the first successful fetch, and replaced by the profile returned from each
     * successful save. While it is null, the department row and every save do nothing.
     */
    ProfileModel profileModel;

    @BindView(R.id.iv_profile_image)
    ImageView ivProfileImage;
    @BindView(R.id.ib_change_image)
    ImageButton ibChangeImage;

    /**
     * These request codes tell the camera and gallery results apart in onActivityResult. They must
     * differ from each other and from DEPARTMAN_ACTIVITY_REQUEST_CODE.
     */
    private final int PICK_IMAGE_CAMERA = 1;
    private final int PICK_IMAGE_GALLERY = 2;

    /**
     * bmProfilePhoto is the picked bitmap that gets uploaded. byteProfilePhoto holds its
     * quality-30 JPEG bytes, which are decoded only for the preview.
     */
    Bitmap bmProfilePhoto;
    byte[] byteProfilePhoto;

    /**
     * The selection screen must also finish with 53 as its result code, because onActivityResult
     * checks resultCode against this same value.
     */
    public static int DEPARTMAN_ACTIVITY_REQUEST_CODE = 53;
    /**
     * Intent extra keys: the returned department, the department list sent out, and the TYPE and
     * PERSONNEL_ID values read by the address and date screens.
     */
    public static String SELECTED_DEPARTMAN = "SELECTED_DEPARTMAN";
    public static String DEPARTMAN_LIST = "DEPARTMAN_LIST";
    public static String TYPE = "TYPE";
    public static String PERSONNEL_ID = "PERSONNEL_ID";

    /**
     * Every click handler that saves sets this before calling setProfileService. It is read only
     * in the save callback and is never reset afterwards.
     */
    private EnumHelper.RegisterRouterTypeEnum typeEnum = EnumHelper.RegisterRouterTypeEnum.NORMAL;

    public ProfileFragment() {

    }

    public static ProfileFragment newInstance() {
        // Creates the fragment with an empty argument bundle; no arguments are read later.
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profile, container, false);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before anything below, because getProfileService shows progressBar
        // and every handler reads the bound views.
        ButterKnife.bind(this, view);

        getActivity().setTitle("PROFİL");
        sharedPref = getActivity().getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // The profile is fetched only when AuthData is present and non-null and AuthType exists.
        // Otherwise profileModel stays null and no row or button can save.
        if(sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null){
            if(sharedPref.contains("AuthType")){
                authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
                getProfileService(authData.access_token);
            }
        }
    }

    @BindView(R.id.ln_section)
    LinearLayout lnSection;

    @OnClick(R.id.ln_section)
    void setLnSection(){
    }

    @OnClick(R.id.ib_change_image)
    void setIbChangeImage(){

        // When the camera permission is already granted, the chooser opens at once. Otherwise the
        // request's result reaches onRequestPermissionsResult, which opens the chooser on a grant.
        if (!checkPermissions()) {
            requestPermissions();
        } else {
            getCameraPermissionGranted();
        }

    }

    private boolean checkPermissions() {
        // Returns true only when CAMERA is PERMISSION_GRANTED.
        int permissionState = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        // Requests only when the permission is not yet granted. The result comes back with code 1
        // to this fragment's onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(),
                CAMERA) != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    CAMERA)) {
                requestPermissions(new String[]{CAMERA},
                        1);
            } else {
                requestPermissions(new String[]{CAMERA},
                        1);
            }
        }
    }

    private void getCameraPermissionGranted() {
        // This is the only way into selectImage, so the gallery choice is also reachable only
        // after the camera permission is granted.
        selectImage();
    }

    private void selectImage() {
        try {
            // onClick finds the chosen option by comparing label text, so any change to a label
            // must be made both in this array and in the matching equals check below.
            final CharSequence[] options = { "Fotoğraf Çek", "Galeriden Seç","İptal" };
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Profil Fotoğrafı Seçenekleri");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (options[item].equals("Fotoğraf Çek"))
                    {
                        dialog.dismiss();
                        Intent takePicture = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(takePicture, PICK_IMAGE_CAMERA);
                    }
                    else if (options[item].equals("Galeriden Seç"))
                    {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_PICK,  android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, PICK_IMAGE_GALLERY);
                    }
                    else if (options[item].equals("İptal")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        }catch (Exception e){
            // Any exception while building or showing the dialog ends here with the
            // permission-denied toast, and no chooser appears.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.camera_permission_denied_explanation), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 matches the code passed in requestPermissions; results with any other code are
        // ignored.
        switch (requestCode) {
            case 1: {
                // An empty result array, as when the request is interrupted, does nothing: no
                // chooser and no toast.
                if (grantResults.length > 0) {
                    boolean granted = true;
                    // One denied entry is enough to block the chooser. For example, results
                    // {GRANTED, DENIED} end in the toast.
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            granted = false;
                            break;
                        }
                    }
                    if (granted) {
                        getCameraPermissionGranted();
                    } else {
                        Toast.makeText(getActivity(), "" + getActivity().getString(R.string.camera_permission_denied_explanation), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        //Resim çekerken
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_CAMERA) {
            try {
                // The "data" extra of ACTION_IMAGE_CAPTURE holds a small thumbnail bitmap. If data
                // or the extra is missing, the exception is caught below and only printed, so
                // nothing is shown or uploaded.
                bmProfilePhoto = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // The bitmap is encoded as JPEG at quality 30 on the 0–100 scale. The Base64
                // encode and decode round trip gives back the same bytes, and those are decoded
                // into the preview.
                bmProfilePhoto.compress(Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream);

                byteProfilePhoto = byteArrayOutputStream.toByteArray();
                String encoded = Base64.encodeToString(byteProfilePhoto, Base64.DEFAULT);

                byteProfilePhoto = Base64.decode(encoded, Base64.DEFAULT);
                Bitmap decoded = BitmapFactory.decodeByteArray(byteProfilePhoto, 0, byteProfilePhoto.length);

                ivProfileImage.setImageBitmap(decoded);
                // The upload uses the original bitmap, not the quality-30 bytes; bitmapToMultipart
                // encodes it again.
                MultipartBody.Part part = bitmapToMultipart(bmProfilePhoto);
                uploadFile(part);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //Galeriden resim seçerken
        else if (requestCode == PICK_IMAGE_GALLERY) {
            // A null data intent, which covers the case where the user backs out of the picker,
            // skips the gallery path entirely.
            if(data != null){
                Uri selectedImage = data.getData();
                try {
                    bmProfilePhoto = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bmProfilePhoto.compress(Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream);

                    byteProfilePhoto = byteArrayOutputStream.toByteArray();
                    String encoded = Base64.encodeToString(byteProfilePhoto, Base64.DEFAULT);

                    byteProfilePhoto = Base64.decode(encoded, Base64.DEFAULT);
                    Bitmap decoded = BitmapFactory.decodeByteArray(byteProfilePhoto, 0, byteProfilePhoto.length);

                    ivProfileImage.setImageBitmap(decoded);
                    MultipartBody.Part part = bitmapToMultipart(bmProfilePhoto);
                    uploadFile(part);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if (requestCode == DEPARTMAN_ACTIVITY_REQUEST_CODE){
            // Any other result code, including a cancel, leaves the label and selectedDepartment
            // unchanged.
            if(resultCode == DEPARTMAN_ACTIVITY_REQUEST_CODE){
                //Bundle Return
                Bundle returnBundle = data.getExtras();
                ProfileIdNameModel selectedDepartment = returnBundle.getParcelable(SELECTED_DEPARTMAN);
                this.selectedDepartment = selectedDepartment;
                if(selectedDepartment != null){
                    // A null Name blanks the label, so the next save sends "" as the department.
                    lblDepartman.setText(selectedDepartment.Name != null ? this.selectedDepartment.Name : "");
                }
            }
        }
    }

    public MultipartBody.Part bitmapToMultipart(Bitmap bitMap) {

        File imageFile = null;
        try {
            imageFile = new File(getActivity().getCacheDir(), "imageBitmap");
            imageFile.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitMap.compress(Bitmap.CompressFormat.JPEG, 0, bos);
            byte[] bitmapdata = bos.toByteArray();
            FileOutputStream fos = new FileOutputStream(imageFile);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"),
                imageFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("upload", imageFile.getName(), reqFile);
        return body;
    }

    /**
     * Fetches the profile with a Bearer token. The callbacks run after the request completes, and
     * setView fills the views only on a STATUS_CODE of 200.
     */
    private void getProfileService(String token) {
        progressBar.setVisibility(View.VISIBLE);
        Call<ResponseBody> call = RetrofitHelper.getServiceInterface().getProfile("Bearer "+token);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                // Once the fragment is detached, getActivity is null, and the callback stops
                // before touching views or making toasts.
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                try {
                    if(response.body() != null){
                        // A response body can be read only once, so its text is kept in data and
                        // parsed twice: first as APIResult to check STATUS_CODE, then as the full
                        // model.
                        String data = response.body().string();

                        APIResult apiResult = GsonHelper.getInstance().deserializeData(data, APIResult.class);
                        // STATUS_CODE comes from the JSON body, not from the HTTP status. For a
                        // non-2xx HTTP reply, Retrofit leaves body() null, and the generic error
                        // toast is shown instead.
                        if(apiResult.STATUS_CODE == 200){
                            ProfileResponseModel profileResponseModel = GsonHelper.getInstance().deserializeData(data, ProfileResponseModel.class);
                            profileModel = profileResponseModel.results;
                            selectedPhoto = profileModel.auth_image != null ? profileModel.auth_image : "";
                            setView(profileModel);

                        }else{
                            progressBar.setVisibility(View.GONE);
                            // For a non-200 STATUS_CODE, the same text is read as AuthErrorResult,
                            // and its results string is shown as the error message.
                            AuthErrorResult authErrorResult = GsonHelper.getInstance().deserializeData(data, AuthErrorResult.class);
                            Toast.makeText(getActivity(), authErrorResult.results, Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setView(ProfileModel model){
        // Null names become "", so a profile with first name "A" and a null last name shows "A "
        // here. setProfileService trims that before splitting it.
        lblProfileName.setText((model.first_name != null ? model.first_name : "") + " "  + (model.last_name != null ? model.last_name : ""));
        lblFacilityName.setText((model.facility_name != null ? model.facility_name : ""));

        etNameSurname.setText((model.first_name != null ? model.first_name : "") + " "  + (model.last_name != null ? model.last_name : ""));
        etPhoneNumber.setText((model.phone_number != null ? model.phone_number : ""));
        etRegisterNumber.setText((model.registration_number != null ? model.registration_number : ""));
        etMail.setText((model.email != null ? model.email : ""));

        // The image is loaded only for a non-empty value. Otherwise ivProfileImage keeps whatever
        // it already shows, and the avatar drawable stands in while loading and on error.
        if(model.auth_image != null && !model.auth_image.isEmpty()){
            Picasso.with(getContext())
                    .load(model.auth_image)
                    .placeholder(R.drawable.avatar)
                    .error(R.drawable.avatar)
                    .into(ivProfileImage);
        }
        selectedPhoto = model.auth_image != null ? model.auth_image : "";

        etSection.setText((model.section != null ? model.section : ""));
        lblDepartman.setText((model.department != null ? model.department : ""));


        // address and node_stop are dereferenced with no null check. If either is null, the
        // exception reaches the calling callback's catch, which shows the generic error toast.
        // When status is false, a fixed pending-change message appears instead of the address.
        lblAddressInfo.setText(model.address.status ? (model.address.address != null ? model.address.address : "") : "Adres değişiklik talabiniz gönderildi.");
        lblStopInfo.setText((model.node_stop.address != null ? model.node_stop.address : "Lütfen Güncelleyin."));
        if(model.personnel_work_hours != null){
            // Text and hour are joined when the text is non-empty: text "X" with hour "08:00"
            // shows "X 08:00". With an empty text, the hour alone is shown; when both are empty or
            // null, the update prompt appears.
            if(model.personnel_work_hours.morning_text != null && !model.personnel_work_hours.morning_text.isEmpty()){
                lblStartDateInfo.setText((model.personnel_work_hours.morning_text != null ? model.personnel_work_hours.morning_text : "") + " " + (model.personnel_work_hours.morning_hour != null ? model.personnel_work_hours.morning_hour : ""));
            }else{
                if(model.personnel_work_hours.morning_hour != null && !model.personnel_work_hours.morning_hour.isEmpty()){
                    lblStartDateInfo.setText((model.personnel_work_hours.morning_hour != null ? model.personnel_work_hours.morning_hour : ""));
                }else{
                    lblStartDateInfo.setText(("Lütfen Güncelleyin."));
                }
            }

            // The evening label follows the same rules as the morning one, using evening_text and
            // evening_hour.
            if(model.personnel_work_hours.evening_text != null && !model.personnel_work_hours.evening_text.isEmpty() ){
                lblEndDateInfo.setText((model.personnel_work_hours.evening_text != null ? model.personnel_work_hours.evening_text : "") + " " + (model.personnel_work_hours.evening_hour != null ? model.personnel_work_hours.evening_hour : ""));
            }else{
                if(model.personnel_work_hours.evening_hour != null && !model.personnel_work_hours.evening_hour.isEmpty()){
                    lblEndDateInfo.setText((model.personnel_work_hours.evening_hour != null ? model.personnel_work_hours.evening_hour : ""));
                }else{
                    lblEndDateInfo.setText(("Lütfen Güncelleyin."));
                }
            }
        }else{
            // Without any work hours object, both labels show the update prompt.
            lblStartDateInfo.setText(("Lütfen Güncelleyin."));
            lblEndDateInfo.setText(("Lütfen Güncelleyin."));
        }
    }

    /**
     * Uploads the picked photo with the stored token. It saves no profile: the returned value
     * waits in selectedPhoto until the next setProfileService, and the view keeps its local
     * preview.
     */
    private void uploadFile(MultipartBody.Part multipart) {
        progressBar.setVisibility(View.VISIBLE);
        Call<ResponseBody> call = RetrofitHelper.getServiceInterface().uploadFile("Bearer "+authData.access_token, multipart);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                try {
                    if(response.body() != null){
                        String data = response.body().string();

                        APIResult apiResult = GsonHelper.getInstance().deserializeData(data, APIResult.class);
                        if(apiResult.STATUS_CODE == 200){

                            ImageResponseResponseModel responseResponseModel = GsonHelper.getInstance().deserializeData(data, ImageResponseResponseModel.class);
                            // results holds the image value that the next save sends as both
                            // auth_image and master_image.
                            selectedPhoto = responseResponseModel.results;

                        }else{
                            progressBar.setVisibility(View.GONE);
                            AuthErrorResult authErrorResult = GsonHelper.getInstance().deserializeData(data, AuthErrorResult.class);
                            Toast.makeText(getActivity(), authErrorResult.results, Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Posts the full model. On a STATUS_CODE of 200, it refreshes profileModel and the views from
     * the reply and then acts on typeEnum; any failure shows a toast, and no screen opens.
     */
    private void updateProfileService(ProfileModel model) {
        progressBar.setVisibility(View.VISIBLE);
        Call<ResponseBody> call = RetrofitHelper.getServiceInterface().updateProfile("Bearer "+authData.access_token, model);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                try {
                    if(response.body() != null){
                        String data = response.body().string();

                        APIResult apiResult = GsonHelper.getInstance().deserializeData(data, APIResult.class);
                        if(apiResult.STATUS_CODE == 200){
                            ProfileResponseModel profileResponseModel = GsonHelper.getInstance().deserializeData(data, ProfileResponseModel.class);
                            // The server's reply replaces the profile, so later saves carry over
                            // the server's values, not the ones just sent.
                            profileModel = profileResponseModel.results;
                            setView(profileModel);

                            // typeEnum still holds the value set by the click that started this
                            // save. The six handlers that call setProfileService each set it
                            // first, so a stale value cannot leak into their saves.
                            switch (typeEnum){
                                case NORMAL:
                                    getAlertAnimateDialog("Başarılı", "Profil bilgileriniz başarıyla eklendi.");
                                    break;
                                case ADDRESS:
                                    Intent intent = new Intent(getActivity(), ProfileAddressActivity.class);
                                    // personnel_id comes from the refreshed model, the one the
                                    // server just returned.
                                    intent.putExtra(PERSONNEL_ID,profileModel.personnel_id);
                                    intent.putExtra(TYPE,0);
                                    startActivity(intent);
                                    break;
                                case STOP:
                                    Intent intent1 = new Intent(getActivity(), ProfileAddressActivity.class);
                                    intent1.putExtra(PERSONNEL_ID,profileModel.personnel_id);
                                    intent1.putExtra(TYPE,1);
                                    startActivity(intent1);
                                    break;

                                case ARRIVAL_TIME:
                                    Intent intent2 = new Intent(getActivity(), DateOptionsActivity.class);
                                    intent2.putExtra(TYPE,0);
                                    startActivity(intent2);
                                    break;

                                case RETURN_TIME:
                                    Intent intent3 = new Intent(getActivity(), DateOptionsActivity.class);
                                    intent3.putExtra(TYPE,1);
                                    startActivity(intent3);
                                    break;

                                case CHANGE_PASSWORD:
                                    Intent intent4 = new Intent(getActivity(), ChangePasswordActivity.class);
                                    startActivity(intent4);
                                    break;
                            }

                        }else{
                            AuthErrorResult authErrorResult = GsonHelper.getInstance().deserializeData(data, AuthErrorResult.class);
                            Toast.makeText(getActivity(), authErrorResult.results, Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void getAlertAnimateDialog(String title,String msg) {
        // A success dialog that cannot be cancelled by back or an outside tap; only the confirm
        // button dismisses it.
        final SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#3ec000"));
        pDialog.setTitleText(title);
        pDialog.setContentText(msg);
        pDialog.setCancelable(false);
        pDialog.setConfirmText("Tamam");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                pDialog.dismiss();
            }
        });
        pDialog.show();
    }

}
