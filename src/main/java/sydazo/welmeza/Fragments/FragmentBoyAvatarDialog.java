package sydazo.welmeza.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.welmeza.parentalvaluesparent.R;

import sydazo.welmeza.avatar.AvatarPickerFragment;
import sydazo.welmeza.callbacks.ResultCallback;

/**
 * Dialog body for picking one of six boy avatars, the twin of FragmentGirlAvatarDialog. The choice
 * is reported through listener when Done is tapped.
 */
public class FragmentBoyAvatarDialog extends Fragment implements View.OnClickListener {

    @BindView(R.id.bavatar1_iv)
    ImageView bavatar1_iv;
    @BindView(R.id.bavatar2_iv)
    ImageView bavatar2_iv;
    @BindView(R.id.bavatar3_iv)
    ImageView bavatar3_iv;
    @BindView(R.id.bavatar4_iv)
    ImageView bavatar4_iv;
    @BindView(R.id.bavatar5_iv)
    ImageView bavatar5_iv;
    @BindView(R.id.bavatar6_iv)
    ImageView bavatar6_iv;

    @BindView(R.id.bavatar1_rl)
    RelativeLayout bavatar1_rl;
    @BindView(R.id.bavatar2_rl)
    RelativeLayout bavatar2_rl;
    @BindView(R.id.bavatar3_rl)
    RelativeLayout bavatar3_rl;
    @BindView(R.id.bavatar4_rl)
    RelativeLayout bavatar4_rl;
    @BindView(R.id.bavatar5_rl)
    RelativeLayout bavatar5_rl;
    @BindView(R.id.bavatar6_rl)
    RelativeLayout bavatar6_rl;

    @BindView(R.id.done_btn)
    Button done_btn;

    /**
     * 0 means no avatar picked yet. 1 to 6 match bavatar1 to bavatar6, and Done reads boyAvatars at
     * selectedAvatar - 1.
     */
    private int selectedAvatar = 0;
    /**
     * Set by AvatarPickerFragment. It may stay null, in which case Done only closes the dialog.
     */
    public ResultCallback listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_boy_avatar_dialog, container, false);
        ButterKnife.bind(this, view);

        // Entry N-1 of boyAvatars fills bavatarN_iv, the same index Done reports.
        ImageView[] images = {bavatar1_iv, bavatar2_iv, bavatar3_iv, bavatar4_iv, bavatar5_iv, bavatar6_iv};
        for (int i = 0; i < images.length; i++) {
            Picasso.with(getContext()).load(AvatarPickerFragment.boyAvatars.get(i).getIconUrl())
                    .placeholder(R.drawable.user_gif)
                    .into(images[i]);
            images[i].setOnClickListener(this);
        }
        done_btn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        ImageView[] images = {bavatar1_iv, bavatar2_iv, bavatar3_iv, bavatar4_iv, bavatar5_iv, bavatar6_iv};
        RelativeLayout[] frames = {bavatar1_rl, bavatar2_rl, bavatar3_rl, bavatar4_rl, bavatar5_rl, bavatar6_rl};
        if (view.getId() == R.id.done_btn) {
            // Only report a choice once an avatar has been picked
            if (listener != null && selectedAvatar > 0) {
                listener.onResult(AvatarPickerFragment.boyAvatars.get(selectedAvatar - 1).getIconUrl());
            }
            DialogFragment dialog = (DialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("AvatarDialog");
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        // The tapped avatar's frame turns yellow and the other five white.
        for (int i = 0; i < images.length; i++) {
            if (view.getId() == images[i].getId()) {
                selectedAvatar = i + 1;
            }
        }
        for (int i = 0; i < frames.length; i++) {
            frames[i].setBackground(getActivity().getDrawable(i + 1 == selectedAvatar ? R.drawable.round_corner_yellow : R.drawable.borderlayout_white));
        }
    }
}
