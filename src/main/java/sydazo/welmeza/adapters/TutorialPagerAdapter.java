/*
 * Fills tutorial cards in a CardSliderAdapter: getItemContentLayout picks each card's layout by
 * position, and bindView sets the Headline's title and description plus actions that depend on the
 * position. On card 0 the download card opens a store listing, card 1 shows the QR image and opens
 * a video from its description, and card 2 spells out the PIN one character per view. QR and PIN
 * values are read from the QrPinHolder singleton at bind time. Each card's Next button reports its
 * position to the NextButtonListener, which should be set before the first tap.
 */
package sydazo.welmeza.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.github.islamkhsh.CardSliderAdapter;
import com.welmeza.parentalvaluesparent.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import sydazo.welmeza.QrPinHolder;
import sydazo.welmeza.model.Headline;

public final class TutorialPagerAdapter extends CardSliderAdapter<Headline> {
    /**
     * Null until setNextButtonListener runs; read it through getNextButtonListener, which throws
     * rather than return null.
     */
    public NextButtonListener nextButtonListener;

    public TutorialPagerAdapter(ArrayList<Headline> arrayList) {
        super(arrayList);
        Intrinsics.checkNotNullParameter(arrayList, "noChildDeviceTutorial");
    }

    public final NextButtonListener getNextButtonListener() {
        NextButtonListener listener = this.nextButtonListener;
        if (listener != null) {
            return listener;
        }
        Intrinsics.throwUninitializedPropertyAccessException("noChildDeviceNextBtnListener");
        // Never reached: the call above always throws, and this line only gives Java a throw on
        // that path.
        throw null;
    }

    public final void setNextButtonListener(NextButtonListener listener) {
        Intrinsics.checkNotNullParameter(listener, "<set-?>");
        this.nextButtonListener = listener;
    }

    @Override
    public int getItemContentLayout(int position) {
        // Position 1 gets the QR layout, 2 gets the PIN layout, and 0 or any other position gets
        // the no-child-device layout.
        if (position == 1) {
            return R.layout.pair_using_qr_code_tutorial;
        }
        if (position == 2) {
            return R.layout.pair_using_pin_code_tutorial;
        }
        return R.layout.no_child_device_tutorial;
    }

    @Override
    public void bindView(int position, View view, Headline headline) {
        // Declared here so the else-if can assign and test it in one condition. A PIN of six or
        // more characters, such as "123456", fills the six digit views with characters 0 to 5; a
        // shorter or null PIN leaves them as they were.
        String pinCode;
        Intrinsics.checkNotNullParameter(view, "itemContentView");
        // A null headline leaves the card entirely unbound, Next button included.
        if (headline != null) {
            ((TextView) view.findViewById(R.id.tutorialTitle)).setText(headline.getTitle());
            ((TextView) view.findViewById(R.id.tutorialDescription)).setText(headline.getDescription());
            ((Button) view.findViewById(R.id.tutorialNextButton)).setOnClickListener(clickedView -> onNextClick(this, position, clickedView));
            if (position == 0) {
                ((CardView) view.findViewById(R.id.downloadAppCard)).setOnClickListener(clickedView -> onDownloadClick(this, view, clickedView));
            } else if (position == 1) {
                String qrCodeImage = QrPinHolder.INSTANCE.getQrCodeImage();
                // A null or empty QR value skips the load, leaving the image view's current
                // content.
                if (qrCodeImage != null && qrCodeImage.length() > 0) {
                    Picasso.with(view.getContext()).load(qrCodeImage).into((ImageView) view.findViewById(R.id.qrCodeView));
                }
                ((TextView) view.findViewById(R.id.tutorialDescription)).setOnClickListener(clickedView -> onVideoClick(this, view, clickedView));
            } else if (position == 2 && (pinCode = QrPinHolder.INSTANCE.getPinCode()) != null && pinCode.length() > 5) {
                ((TextView) view.findViewById(R.id.pinDigit1)).setText(String.valueOf(pinCode.charAt(0)));
                ((TextView) view.findViewById(R.id.pinDigit2)).setText(String.valueOf(pinCode.charAt(1)));
                ((TextView) view.findViewById(R.id.pinDigit3)).setText(String.valueOf(pinCode.charAt(2)));
                ((TextView) view.findViewById(R.id.pinDigit4)).setText(String.valueOf(pinCode.charAt(3)));
                ((TextView) view.findViewById(R.id.pinDigit5)).setText(String.valueOf(pinCode.charAt(4)));
                ((TextView) view.findViewById(R.id.pinDigit6)).setText(String.valueOf(pinCode.charAt(5)));
            }
        }
    }

    /**
     * The static helpers get the adapter and card view passed in; the card view's context launches
     * the activity.
     */
    private static final void onDownloadClick(TutorialPagerAdapter tutorialPagerAdapter, View view, View clickedView) {
        Intrinsics.checkNotNullParameter(tutorialPagerAdapter, "tutorialPagerAdapter");
        Intrinsics.checkNotNullParameter(view, "$itemContentView");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemContentView.context");
        tutorialPagerAdapter.openPlayStore(context);
    }

    private static final void onVideoClick(TutorialPagerAdapter tutorialPagerAdapter, View view, View clickedView) {
        Intrinsics.checkNotNullParameter(tutorialPagerAdapter, "tutorialPagerAdapter");
        Intrinsics.checkNotNullParameter(view, "$itemContentView");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemContentView.context");
        tutorialPagerAdapter.openYoutubeVideo(context, "ilvuDLE6O8s");
    }

    /**
     * Any Exception is swallowed, including the one from an unset listener, so a tap before
     * setNextButtonListener does nothing.
     */
    private static final void onNextClick(TutorialPagerAdapter tutorialPagerAdapter, int position, View view) {
        Intrinsics.checkNotNullParameter(tutorialPagerAdapter, "tutorialPagerAdapter");
        try {
            tutorialPagerAdapter.getNextButtonListener().onNextClicked(position);
        } catch (Exception e) {
        }
    }

    public final void openPlayStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.childapp")));
    }

    public final void openYoutubeVideo(Context context, String id) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(id, "id");
        // The vnd.youtube intent is tried first; if no app handles it, the
        // ActivityNotFoundException leads to the web watch page for the same id.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com/watch?v=" + id));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(webIntent);
        }
    }
}
