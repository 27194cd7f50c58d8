package child.profile;

import com.google.gson.annotations.SerializedName;

/**
 * One child device of the profile_info list.
 */
public final class ProfileInfo {
    @SerializedName("id")
    private int id;
    @SerializedName("parent_id")
    private String parentId;
    @SerializedName("child_device_id")
    private String childDeviceId;
    @SerializedName("child_name")
    private String name;
    @SerializedName("child_device_name")
    private String deviceName;
    @SerializedName("child_device_type")
    private String deviceType;
    @SerializedName("child_device_model")
    private String deviceModel;
    @SerializedName("gender")
    private String gender;
    @SerializedName("date_of_birth")
    private String birthDate;
    @SerializedName("child_image")
    private String avatar;
    @SerializedName("service_id")
    private String serviceId;
    @SerializedName("age")
    private String age;
    @SerializedName("child_device_status")
    private String deviceStatus;
    @SerializedName("child_battery_status")
    private String batteryStatus;

    public final int getId() {
        return id;
    }

    public final String getParentId() {
        return parentId;
    }

    public final String getChildDeviceId() {
        return childDeviceId;
    }

    /** The child's device id, as the device list names it. */
    public final String getDeviceId() {
        return childDeviceId;
    }

    public final String getBatteryStatus() {
        return batteryStatus;
    }

    public final String getName() {
        return name;
    }

    public final String getDeviceName() {
        return deviceName;
    }

    public final String getDeviceType() {
        return deviceType;
    }

    public final String getDeviceModel() {
        return deviceModel;
    }

    public final String getGender() {
        return gender;
    }

    public final String getBirthDate() {
        return birthDate;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final String getServiceId() {
        return serviceId;
    }

    public final String getAge() {
        return age;
    }

    public final String getDeviceStatus() {
        return deviceStatus == null ? "" : deviceStatus;
    }
}
