/*
 * Holds one child's record as parsed from a JSON object and carries it between Android components
 * as a Parcelable. The JSON constructor routes most keys through setters, so the rules inside them
 * apply during parsing: an empty age becomes "0" and every status change recomputes approved. It
 * then derives addsEnabled from adds_status and, once age and birth date are set, may replace the
 * status with "expired". The parcel constructor and writeToParcel share one fixed field order and
 * type sequence, so a new field must go in at the same position in both.
 */
package sydazo.welmeza.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;

public class Child implements Parcelable {
    /**
     * Filled from the JSON "_rev" key (and recordId below from "_id"); both are package-private
     * while the other fields are private.
     */
    String revision;

    String recordId;
    private String deviceId;
    private String deviceName;
    private String deviceStatus;
    private String batteryStatus;
    private String childName;
    private String childImage;
    private String childEmail;
    private String dateOfBirth;
    private String age;
    private String addsStatus;
    /**
     * Defaults to true; the JSON constructor sets it to false only when adds_status is exactly
     * "1".
     */
    public boolean addsEnabled = true;
    private Double height=0.0;
    private Double weight=0.0;

    /**
     * Carried through the parcel as an int, 1 for true and 0 for false.
     */
    public boolean pending = false;
    /**
     * Kept in step with status by setStatus: true only while status equals "approved".
     */
    public boolean approved = false;

    private String status;
    private String serviceId;
    private String extra;
    /**
     * Occupies the first int slot of the parcel layout, ahead of every other field.
     */
    private int parcelData;
    /**
     * "0" is the default only for instances made by the no-argument constructor; the JSON
     * constructor overwrites it with optString, which gives "" when "sms_app" is missing.
     */
    private String smsApp = "0";


    /**
     * Reads fields in exactly the order writeToParcel writes them; booleans come back from ints
     * where any nonzero value means true.
     */
    private Child(Parcel in) {
        parcelData = in.readInt();
        revision = in.readString();
        recordId = in.readString();
        deviceId = in.readString();
        deviceName = in.readString();
        deviceStatus = in.readString();
        batteryStatus = in.readString();
        childName = in.readString();
        childImage = in.readString();
        childEmail = in.readString();
        dateOfBirth = in.readString();
        age = in.readString();
        addsStatus = in.readString();
        addsEnabled = in.readInt() != 0;
        // readValue returns whatever writeValue stored, so a null height or weight stays null
        // instead of becoming 0.0.
        height = (Double) in.readValue(Double.class.getClassLoader());
        weight = (Double) in.readValue(Double.class.getClassLoader());
        pending = in.readInt() != 0;
        approved = in.readInt() != 0;
        status = in.readString();
        serviceId = in.readString();
        extra = in.readString();
        smsApp = in.readString();
    }

    /**
     * Android uses this factory to rebuild Child objects, and arrays of them, from a Parcel.
     */
    public static final Creator<Child> CREATOR = new Creator<Child>() {
        @Override
        public Child createFromParcel(Parcel in) {
            return new Child(in);
        }

        @Override
        public Child[] newArray(int size) {
            return new Child[size];
        }
    };

    public String getExtra() {
        return extra;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getRevision() {
        return revision;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setBatteryStatus(String batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getBatteryStatus() {
        return batteryStatus;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildOsVersion(String child_os_version) {
    }

    public void setChildImage(String childImage) {
        this.childImage = childImage;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }


    public void setAge(String age) {
        // Replacing "" with "0" keeps Integer.parseInt in isExpired from failing when the JSON has
        // no "age" key; a null argument throws NullPointerException at equals.
        this.age = age.equals("") ? "0" : age;
    }

    public void setAddsStatus(String addsStatus) {
        this.addsStatus = addsStatus;
    }

    public String getChildImage() {
        return childImage;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setStatus(String status) {
        // A null status throws NullPointerException here; each call recomputes approved, so a
        // later setStatus("expired") turns an approved child's flag back to false.
        this.status = status;
        approved= this.status.equals("approved");

    }


    public String getAge() {
        return age;
    }

    public String getStatus() {
        return status;
    }

    public void setCountry(String country) {
    }

    public void setDeviceType(String deviceType) {
    }

    public void setDeviceModel(String deviceModel) {
    }

    public void setGender(String gender) {
    }

    public void setChildEmail(String childEmail) {
        this.childEmail = childEmail;
    }

    public String getChildEmail() {
        return childEmail;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }


    /**
     * Missing keys yield "" from optString, and each step relies on earlier ones: adds_status must
     * be set before addsEnabled is derived, and age plus date of birth before the expiry check.
     */
    public Child(JSONObject json) {
        setRecordId(json.optString("_id"));
        setRevision(json.optString("_rev"));
        setDeviceName(json.optString("child_device_name"));
        setDeviceId(json.optString("child_device_id"));
        setDeviceStatus(json.optString("child_device_status"));
        setBatteryStatus(json.optString("child_battery_status"));
        setChildOsVersion(json.optString("child_os_version"));
        setChildName(json.optString("child_name"));
        setChildImage(json.optString("child_image"));
        setDateOfBirth(json.optString("date_of_birth"));
        setAge(json.optString("age"));
        setAddsStatus(json.optString("adds_status"));
        // E.g. adds_status "1" gives false, while "0" or a missing key ("") gives true.
        addsEnabled = !addsStatus.equals("1");
        setStatus(json.optString("status"));
        setServiceId(json.optString("service_id"));
        setCountry(json.optString("country"));
        setChildEmail(json.optString("child_email"));
        setSmsApp(json.optString("sms_app"));

        // optDouble falls back to 0.0 when the key is absent or its value is not a number.
        double height = json.optDouble("child_height",0.0);
        double weight = json.optDouble("child_weight",0.0);

        setHeight(height);
        setWeight(weight);


        // Runs last so isExpired sees the parsed age and birth date; the status override also
        // clears approved.
        if (isExpired()){
            setStatus("expired");
        }
    }

    public Child() {
    }



    /**
     * True when the age computed from dateOfBirth has reached 13 but the stored age is still below
     * 13, e.g. stored "12" with a birth date giving 13 makes it true; a non-integer age string
     * such as "12.5" makes parseInt throw NumberFormatException.
     */
    private boolean isExpired()
    {
        int age = AppUtils.getAgeFromBirthDate(dateOfBirth);
        int ageFromString = Integer.parseInt(this.age);
        return age>=13 && ageFromString<13;
    }

    public Double getHeight() {
        return height;
    }

    public Double getWeight() {
        return weight;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(parcelData);
        parcel.writeString(revision);
        parcel.writeString(recordId);
        parcel.writeString(deviceId);
        parcel.writeString(deviceName);
        parcel.writeString(deviceStatus);
        parcel.writeString(batteryStatus);
        parcel.writeString(childName);
        parcel.writeString(childImage);
        parcel.writeString(childEmail);
        parcel.writeString(dateOfBirth);
        parcel.writeString(age);
        parcel.writeString(addsStatus);
        // Booleans are written as 1 or 0 ints, matching the != 0 checks on read.
        parcel.writeInt(addsEnabled ? 1 : 0);
        // writeValue is used rather than writeDouble so a null boxed Double can be written and
        // read back.
        parcel.writeValue(height);
        parcel.writeValue(weight);
        parcel.writeInt(pending ? 1 : 0);
        parcel.writeInt(approved ? 1 : 0);
        parcel.writeString(status);
        parcel.writeString(serviceId);
        parcel.writeString(extra);
        parcel.writeString(smsApp);
    }

    public void setSmsApp(String smsApp) {
        this.smsApp = smsApp;
    }

    public String getSmsApp() {
        return smsApp;
    }

    public String getServiceId() {
        return serviceId;
    }
}
