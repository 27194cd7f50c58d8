package child.profile;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The parent's children as the server's child-info answer gives them: one row of child_data.
 */
public final class ChildData {
    @SerializedName("id")
    private final int id;
    @SerializedName("parent_device_id")
    private final String parentDeviceId;
    @SerializedName("child_device_id")
    private final String childDeviceId;
    @SerializedName("message")
    private final String message;
    @SerializedName("status")
    private final int status;
    @SerializedName("payment_details")
    private final PaymentDetails paymentDetails;
    @SerializedName("profile_info")
    private final ArrayList<ProfileInfo> profileInfo;

    public ChildData(int id, String parentDeviceId, String childDeviceId, String message, int status, PaymentDetails paymentDetails, ArrayList<ProfileInfo> profileInfo) {
        this.id = id;
        this.parentDeviceId = parentDeviceId;
        this.childDeviceId = childDeviceId;
        this.message = message;
        this.status = status;
        this.paymentDetails = paymentDetails;
        this.profileInfo = profileInfo;
    }

    public ChildData(String parentDeviceId, String childDeviceId, String message, int status, PaymentDetails paymentDetails, ArrayList<ProfileInfo> profileInfo) {
        this(0, parentDeviceId, childDeviceId, message, status, paymentDetails, profileInfo);
    }

    public final int getId() {
        return id;
    }

    public final String getParentDeviceId() {
        return parentDeviceId;
    }

    public final String getChildDeviceId() {
        return childDeviceId;
    }

    public final String getMessage() {
        return message;
    }

    public final int getStatus() {
        return status;
    }

    public final PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public final ArrayList<ProfileInfo> getProfileInfo() {
        return profileInfo;
    }

    /** Every child profile: profile_info under the name the settings screen reads. */
    public final ArrayList<ProfileInfo> getAll() {
        return profileInfo;
    }
}
