/*
 * Lets a parent send a support message with up to five image attachments. onCreate binds the views
 * and wires the buttons. The attach button opens a system image chooser, and onActivityResult
 * collects the picked URIs and their display names into two index-aligned lists that the
 * AttachmentAdapter shows. onItemSelected removes an entry from both lists when the adapter
 * reports a position. Submit checks demo mode, validates the form, turns each URI into a File and
 * posts everything as one multipart request, swapping the form for a spinner and then for a
 * success note, or back to the form on error.
 */
package sydazo.welmeza.Activities;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welmeza.parentalvaluesparent.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.Utils.FileUtils;
import sydazo.welmeza.adapters.AttachmentAdapter;
import sydazo.welmeza.adapters.ItemSelectionListener;
import sydazo.welmeza.custom.SpinKitProgressBar;

public final class HelpActivity extends AppCompatActivity implements ItemSelectionListener {
    /**
     * Cap on attachments, checked before the picker opens and again for each picked item.
     */
    private final int maxAttachments = 5;
    /**
     * Kept parallel with attachmentUris: entry i is the display name of URI i, and every add or
     * remove touches both lists at the same index. Both lists are handed to the adapter in
     * onCreate.
     */
    private ArrayList<String> attachmentNames = new ArrayList<>();
    private ArrayList<Uri> attachmentUris = new ArrayList<>();
    public TextInputEditText emailEt;
    public TextInputEditText subjectEt;
    public Button submitButton;
    public TextInputEditText messageEt;
    public Button attachmentButton;
    public RelativeLayout abackRl;
    public TextInputEditText attachmentEt;
    public TextInputLayout attachmentLayout;
    public ScrollView scrollView;
    public SpinKitProgressBar progressBar;
    public TextView successNote;
    public RecyclerView attachmentsRv;
    public AttachmentAdapter attachmentsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        DataManager dataManager = new DataManager(this);
        AppUtils.setWhiteStatusBar(this);
        // Each view is looked up by id and stored through its setter; the getters used later
        // return these fields.
        View findViewById = findViewById(R.id.email_et);
        setEmailEt((TextInputEditText) findViewById);
        View findViewById2 = findViewById(R.id.subject_et);
        setSubjectEt((TextInputEditText) findViewById2);
        View findViewById3 = findViewById(R.id.message_et);
        setMessageEt((TextInputEditText) findViewById3);
        View findViewById4 = findViewById(R.id.attachment_button);
        setAttachmentButton((Button) findViewById4);
        View findViewById5 = findViewById(R.id.aback_rl);
        setAbackRl((RelativeLayout) findViewById5);
        View findViewById6 = findViewById(R.id.attachment_et);
        setAttachmentEt((TextInputEditText) findViewById6);
        View findViewById7 = findViewById(R.id.submit_button);
        setSubmitButton((Button) findViewById7);
        View findViewById8 = findViewById(R.id.scrollview);
        setScrollView((ScrollView) findViewById8);
        View findViewById9 = findViewById(R.id.progressBar);
        setProgressBar((SpinKitProgressBar) findViewById9);
        View findViewById10 = findViewById(R.id.success_note);
        setSuccessNote((TextView) findViewById10);
        View findViewById11 = findViewById(R.id.attachments_rv);
        setAttachmentsRv((RecyclerView) findViewById11);
        View findViewById12 = findViewById(R.id.attachment_layout);
        setAttachmentLayout((TextInputLayout) findViewById12);
        // Prefills the email field with the stored account email; the user may still change it
        // before sending.
        getEmailEt().setText(dataManager.getEmail());
        final HelpActivity helpActivity = this;
        getAttachmentButton().setOnClickListener(v -> onAttachClick(helpActivity, v));
        getAbackRl().setOnClickListener(v -> onBackClick(helpActivity, v));
        getSubmitButton().setOnClickListener(v -> HelpActivity.onSendClick(dataManager, helpActivity, v));
        getProgressBar().setVisibility(View.GONE);
        getSuccessNote().setVisibility(View.GONE);
        final HelpActivity activity = this;
        // The activity serves as both the context and the item selection listener, so removals
        // made in the list come back to onItemSelected.
        setAttachmentsAdapter(new AttachmentAdapter(this, this.attachmentNames, this.attachmentUris, this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // Orientation 0 is horizontal, so the attachment list scrolls sideways.
        linearLayoutManager.setOrientation(0);
        getAttachmentsRv().setLayoutManager(linearLayoutManager);
        getAttachmentsRv().setAdapter(getAttachmentsAdapter());
    }

    private static final void onAttachClick(HelpActivity activity, View it) {
        activity.openFilePicker();
    }

    private static final void onBackClick(HelpActivity activity, View it) {
        activity.onBackPressed();
    }

    /**
     * In demo mode a toast replaces sending; otherwise sendEmail validates and uploads.
     */
    private static final void onSendClick(DataManager dataManager, HelpActivity activity, View it) {
        if (dataManager.isDemo()) {
            new AppUtils(activity).showToast(activity.getString(R.string.demo));
        } else {
            activity.sendEmail();
        }
    }

    private final void openFilePicker() {
        // Below the cap, this clears any earlier limit error and opens a chooser for images with
        // multiple selection allowed; request code 200 is matched in onActivityResult. At the cap
        // only the limit error is shown.
        if (this.attachmentUris.size() < this.maxAttachments) {
            getAttachmentLayout().setErrorEnabled(false);
            getAttachmentLayout().setError(null);
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            Intent chooseFile = Intent.createChooser(intent, getString(R.string.choose_a_file));
            startActivityForResult(chooseFile, 200);
            return;
        }
        getAttachmentLayout().setErrorEnabled(true);
        getAttachmentLayout().setError(getString(R.string.maximum_5_images_are_allowed));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A multi-select result arrives as ClipData and a single pick as getData. Each name is
        // appended before addAttachment, which may remove it again. Cancelled results and other
        // request codes are ignored.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            if (data.getClipData() != null) {
                ClipData clipData = data.getClipData();
                int count = clipData.getItemCount();
                for (int imageUriIndex = 0; imageUriIndex < count; imageUriIndex++) {
                    ClipData clipData2 = data.getClipData();
                    Uri imageUri = clipData2.getItemAt(imageUriIndex).getUri();
                    String str = getFileName(imageUri);
                    // A null name becomes an empty string so that a name is still appended for
                    // each URI and the lists stay aligned.
                    if (str == null) {
                        str = "";
                    }
                    this.attachmentNames.add(str);
                    addAttachment(imageUri);
                }
            } else if (data.getData() != null) {
                Uri data2 = data.getData();
                String str2 = getFileName(data2);
                if (str2 == null) {
                    str2 = "";
                }
                this.attachmentNames.add(str2);
                Uri data3 = data.getData();
                addAttachment(data3);
            }
            // The adapter is refreshed once, after all picked items are processed.
            getAttachmentsAdapter().notifyDataSetChanged();
        }
    }

    private final void addAttachment(Uri imageUri) {
        // Once five URIs are held, the new one is rejected and the name the caller just appended
        // is removed. Example: with four attached and three picked, the first is added, and each
        // of the other two removes its name and sets the limit error, leaving five entries with
        // the error shown.
        if (this.attachmentUris.size() >= this.maxAttachments) {
            getAttachmentLayout().setErrorEnabled(true);
            getAttachmentLayout().setError(getString(R.string.maximum_5_images_are_allowed));
            this.attachmentNames.remove(this.attachmentNames.size() - 1);
            return;
        }
        // A URI already held is dropped in the same way, so each URI appears at most once.
        if (!this.attachmentUris.contains(imageUri)) {
            this.attachmentUris.add(imageUri);
        } else {
            this.attachmentNames.remove(this.attachmentNames.size() - 1);
        }
        updateAttachmentText();
    }

    private final void updateAttachmentText() {
        getAttachmentLayout().setErrorEnabled(false);
        getAttachmentLayout().setError(null);
        // Exactly one attachment shows the singular text; any other count, zero included, is
        // placed before the plural text, for example "3" followed by the images_attached string.
        if (this.attachmentUris.size() == 1) {
            getAttachmentEt().setText(getString(R.string.one_image_attached));
        } else {
            getAttachmentEt().setText(this.attachmentUris.size() + getString(R.string.images_attached));
        }
    }

    @SuppressLint({"Range"})
    public final String getFileName(Uri uri) {
        String result = null;
        // Only content URIs are queried, for their "_display_name" column in the first row; the
        // cursor is closed in finally even if the lookup throws.
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex("_display_name"));
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        if (result != null) {
            return result;
        }
        // Falls back to the last segment of the path
        String result2 = uri.getPath();
        // Example: the path "/storage/pics/a.jpg" gives "a.jpg"; a path without a slash is
        // returned as it is, and a null path returns null, which callers replace with an empty
        // string.
        int cut = result2 != null ? result2.lastIndexOf('/') : -1;
        if (cut == -1) {
            return result2;
        }
        return result2.substring(cut + 1);
    }

    private final void sendEmail() {
        // Stops before any UI change when a field fails; validateForm has already marked that
        // field.
        if(!validateForm()){
            return;
        }
        String email = String.valueOf(getEmailEt().getText());
        String subject = String.valueOf(getSubjectEt().getText());
        String message = String.valueOf(getMessageEt().getText());
        // The form is hidden and the spinner shown before the files are resolved; the catch block
        // below restores the form if that step fails.
        getScrollView().setVisibility(View.GONE);
        getSubmitButton().setVisibility(View.GONE);
        getProgressBar().setVisibility(View.VISIBLE);
        final DataManager dataManager = new DataManager(this);
        final AppUtils appUtils = new AppUtils(this);
        HashMap<String, String> params = new HashMap<>();
        ArrayList<File> attachments = new ArrayList<>();
        try {
            params.put("parent_id", dataManager.getParentId());
            params.put("email", email);
            params.put("subject", subject);
            params.put("body", message);
            // FileUtils turns each URI into a File; any exception stops the send and is shown on
            // the attachment field, with a generic message when it has none.
            for (Uri uri : attachmentUris) {
                attachments.add(FileUtils.getFile(this, uri));
            }
        } catch (Exception e) {
            e.printStackTrace();
            getProgressBar().setVisibility(View.GONE);
            getSubmitButton().setVisibility(View.VISIBLE);
            getScrollView().setVisibility(View.VISIBLE);
            getAttachmentLayout().setErrorEnabled(true);
            getAttachmentLayout().setError(e.getLocalizedMessage() != null ? e.getLocalizedMessage() : getString(R.string.something_went_wrong));
            return;
        }
        // The text fields go as multipart parameters, and the files are sent under the repeated
        // key "attachment[]".
        ANRequest.MultiPartBuilder request = AndroidNetworking.upload("https://admin.backend.example/services/Parent_email_sent");
        request.addMultipartParameter(params);
        request.addMultipartFileList("attachment[]", attachments);
        request.setPriority(Priority.HIGH);
        ANRequest apiRequest = request.build();
        apiRequest.setUploadProgressListener((bytesUploaded, totalBytes) -> {
        });
        apiRequest.getAsString(new StringRequestListener() {
            @Override
            public void onError(ANError error) {
                getProgressBar().setVisibility(View.GONE);
                getSubmitButton().setVisibility(View.VISIBLE);
                getScrollView().setVisibility(View.VISIBLE);
                appUtils.handleApiError(error);
            }

            @Override
            public void onResponse(String response) {
                // Any response text counts as success: the spinner is replaced by the success
                // note, and the form stays hidden.
                getProgressBar().setVisibility(View.GONE);
                getSuccessNote().setVisibility(View.VISIBLE);
                getSubmitButton().setVisibility(View.GONE);
            }
        });
    }

    private final boolean validateForm() {
        AppUtils appUtils = new AppUtils(this);
        String email = String.valueOf(getEmailEt().getText());
        String subject = String.valueOf(getSubjectEt().getText());
        String message = String.valueOf(getMessageEt().getText());
        boolean isValid = false;

        // Checks run in this order: email present, email well formed, subject, message. The first
        // failure sets an error on that field only and returns false, so later fields are not
        // marked until it is fixed.
        if (email.length() == 0) {
            getEmailEt().setError(getString(R.string.please_enter_your_email));
            getEmailEt().setError(getString(R.string.please_enter_your_email));
            return isValid;
        } else if (appUtils.isValidEmail(email)) {
            if (subject.length() == 0) {
                getSubjectEt().setError(getString(R.string.enter_a_subject));
                getSubjectEt().setError(getString(R.string.enter_a_subject));
                return isValid;
            }
            if (message.length() == 0) {
                getMessageEt().setError(getString(R.string.enter_your_message));
                getMessageEt().setError(getString(R.string.enter_your_message));
                return isValid;
            }
            return true;
        } else {
            getEmailEt().setError(getString(R.string.enter_valid_email));
            getEmailEt().setError(getString(R.string.enter_valid_email));
        }

        return false;
    }

    @Override
    public void onItemSelected(int position) {
        // The position comes from the adapter; removing the same index from both lists keeps them
        // aligned, and updateAttachmentText also clears a limit error left from an earlier pick.
        this.attachmentUris.remove(position);
        this.attachmentNames.remove(position);
        getAttachmentsAdapter().notifyDataSetChanged();
        updateAttachmentText();
    }

    public final TextInputEditText getEmailEt() {
        return this.emailEt;
    }

    public final void setEmailEt(TextInputEditText textInputEditText) {
        this.emailEt = textInputEditText;
    }

    public final TextInputEditText getSubjectEt() {
        return this.subjectEt;
    }

    public final void setSubjectEt(TextInputEditText textInputEditText) {
        this.subjectEt = textInputEditText;
    }

    public final TextInputEditText getMessageEt() {
        return this.messageEt;
    }

    public final void setMessageEt(TextInputEditText textInputEditText) {
        this.messageEt = textInputEditText;
    }

    public final Button getAttachmentButton() {
        return this.attachmentButton;
    }

    public final void setAttachmentButton(Button button) {
        this.attachmentButton = button;
    }

    public final RelativeLayout getAbackRl() {
        return this.abackRl;
    }

    public final void setAbackRl(RelativeLayout relativeLayout) {
        this.abackRl = relativeLayout;
    }

    public final TextInputEditText getAttachmentEt() {
        return this.attachmentEt;
    }

    public final void setAttachmentEt(TextInputEditText textInputEditText) {
        this.attachmentEt = textInputEditText;
    }

    public final Button getSubmitButton() {
        return this.submitButton;
    }

    public final void setSubmitButton(Button button) {
        this.submitButton = button;
    }

    public final ScrollView getScrollView() {
        return this.scrollView;
    }

    public final void setScrollView(ScrollView scrollView2) {
        this.scrollView = scrollView2;
    }

    public final SpinKitProgressBar getProgressBar() {
        return this.progressBar;
    }

    public final void setProgressBar(SpinKitProgressBar spinKitProgressBar) {
        this.progressBar = spinKitProgressBar;
    }

    public final TextView getSuccessNote() {
        return this.successNote;
    }

    public final void setSuccessNote(TextView textView) {
        this.successNote = textView;
    }

    public final RecyclerView getAttachmentsRv() {
        return this.attachmentsRv;
    }

    public final void setAttachmentsRv(RecyclerView recyclerView) {
        this.attachmentsRv = recyclerView;
    }

    public final TextInputLayout getAttachmentLayout() {
        return this.attachmentLayout;
    }

    public final void setAttachmentLayout(TextInputLayout textInputLayout) {
        this.attachmentLayout = textInputLayout;
    }

    public final AttachmentAdapter getAttachmentsAdapter() {
        return this.attachmentsAdapter;
    }

    public final void setAttachmentsAdapter(AttachmentAdapter attachmentAdapter) {
        this.attachmentsAdapter = attachmentAdapter;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Plays the slide-out animation as the screen closes.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }
}
