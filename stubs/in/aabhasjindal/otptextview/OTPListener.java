// Stand-in for the OtpView library's in.aabhasjindal.otptextview.OTPListener (library not served).
package in.aabhasjindal.otptextview;

public interface OTPListener {
    /** A box was typed into or cleared. */
    void onInteractionListener();

    /** Every box holds a character; otp is the whole code. */
    void onOTPComplete(String otp);
}
