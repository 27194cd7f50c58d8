/*
 * Process-wide holder for the QR code image address and the PIN. Both fields are static and stay
 * null until ActivityLogin stores values from a successful login response; each later successful
 * login overwrites them.
 */
package sydazo.welmeza;

public final class QrPinHolder {
    public static final QrPinHolder INSTANCE = new QrPinHolder();

    private static String qrCodeImage;

    private static String pinCode;

    public final String getPinCode() {
        return pinCode;
    }

    public final String getQrCodeImage() {
        return qrCodeImage;
    }

    public final void setPinCode(String str) {
        pinCode = str;
    }

    public final void setQrCodeImage(String str) {
        qrCodeImage = str;
    }

    private QrPinHolder() {
    }
}
