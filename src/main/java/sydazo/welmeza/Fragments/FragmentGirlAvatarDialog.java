/*
 * Shows six girl avatar images in a picker, lets the user highlight one, and on the done button
 * reports the chosen avatar's icon URL and closes the surrounding dialog. The images come from the
 * shared `AvatarPickerFragment.girlAvatars` list, and the same indices are used again when the
 * choice is reported. `onCreateView` binds the views, starts the image loads and attaches this
 * fragment as the click listener. `onClick` then updates `selectedAvatar`, and `avatarListener`
 * receives the result. The fragment is a plain `Fragment`, so it closes its host by looking up a
 * `DialogFragment` tagged "AvatarDialog" instead of dismissing itself.
 */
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmeza.parentalvaluesparent.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import sydazo.welmeza.avatar.AvatarPickerFragment;
import sydazo.welmeza.callbacks.ResultCallback;

public class FragmentGirlAvatarDialog extends Fragment implements View.OnClickListener  {

    /**
     * Each numbered image view pairs with the numbered `RelativeLayout` below. The number matches
     * the 1-based value stored in `selectedAvatar` and the 0-based index `number - 1` in
     * `girlAvatars`.
     */
    @BindView(R.id.gavatar1_iv)
    ImageView gavatar1_iv;
    @BindView(R.id.gavatar2_iv)
    ImageView gavatar2_iv;
    @BindView(R.id.gavatar3_iv)
    ImageView gavatar3_iv;
    @BindView(R.id.gavatar4_iv)
    ImageView gavatar4_iv;
    @BindView(R.id.gavatar5_iv)
    ImageView gavatar5_iv;
    @BindView(R.id.gavatar6_iv)
    ImageView gavatar6_iv;

    /**
     * The containers around each image carry the selection highlight. Only the container's
     * background changes, never the image itself.
     */
    @BindView(R.id.gavatar1_rl)
    RelativeLayout gavatar1_rl;

    @BindView(R.id.gavatar2_rl)
    RelativeLayout gavatar2_rl;

    @BindView(R.id.gavatar3_rl)
    RelativeLayout gavatar3_rl;

    @BindView(R.id.gavatar4_rl)
    RelativeLayout gavatar4_rl;

    @BindView(R.id.gavatar5_rl)
    RelativeLayout gavatar5_rl;

    @BindView(R.id.gavatar6_rl)
    RelativeLayout gavatar6_rl;

    @BindView(R.id.done_btn)
    Button done_btn;

    /**
     * 0 means no avatar picked yet, and 1–6 name the picked image. The done button reads this to
     * decide whether to report anything.
     */
    private int selectedAvatar = 0;
    /**
     * Assigned from outside. If it stays null, the done button still dismisses the dialog but
     * reports nothing.
     */
    public ResultCallback avatarListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife must bind to the inflated view before any of the annotated fields are
        // touched below. Otherwise they are still null.
        View view = inflater.inflate(R.layout.fragment_girl_avatar_dialog, container, false);
        ButterKnife.bind(this, view);

        // Reads indices 0 to 5, so `girlAvatars` must already hold at least six entries when this
        // view is created. Otherwise `get` throws an `IndexOutOfBoundsException`. Each request
        // shows the `user_gif` placeholder until Picasso finishes loading the URL into its view.
        RequestCreator avatar1Request = Picasso.with(getContext()).load(AvatarPickerFragment.girlAvatars.get(0).getIconUrl());
        avatar1Request.placeholder(R.drawable.user_gif);
        avatar1Request.into(gavatar1_iv);
        RequestCreator avatar2Request = Picasso.with(getContext()).load(AvatarPickerFragment.girlAvatars.get(1).getIconUrl());
        avatar2Request.placeholder(R.drawable.user_gif);
        avatar2Request.into(gavatar2_iv);
        RequestCreator avatar3Request = Picasso.with(getContext()).load(AvatarPickerFragment.girlAvatars.get(2).getIconUrl());
        avatar3Request.placeholder(R.drawable.user_gif);
        avatar3Request.into(gavatar3_iv);
        RequestCreator avatar4Request = Picasso.with(getContext()).load(AvatarPickerFragment.girlAvatars.get(3).getIconUrl());
        avatar4Request.placeholder(R.drawable.user_gif);
        avatar4Request.into(gavatar4_iv);
        RequestCreator avatar5Request = Picasso.with(getContext()).load(AvatarPickerFragment.girlAvatars.get(4).getIconUrl());
        avatar5Request.placeholder(R.drawable.user_gif);
        avatar5Request.into(gavatar5_iv);
        RequestCreator avatar6Request = Picasso.with(getContext()).load(AvatarPickerFragment.girlAvatars.get(5).getIconUrl());
        avatar6Request.placeholder(R.drawable.user_gif);
        avatar6Request.into(gavatar6_iv);

        // All six images and the done button share this fragment as their listener. `onClick`
        // tells them apart by view id.
        gavatar1_iv.setOnClickListener(this);
        gavatar2_iv.setOnClickListener(this);
        gavatar3_iv.setOnClickListener(this);
        gavatar4_iv.setOnClickListener(this);
        gavatar5_iv.setOnClickListener(this);
        gavatar6_iv.setOnClickListener(this);
        done_btn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Each avatar case paints its own container yellow and resets the other five to the white
        // border. This keeps exactly one highlighted no matter the tap order, then records the
        // 1-based number. For example, tapping `gavatar3_iv` stores 3.
        switch (view.getId()) {
            case R.id.gavatar1_iv:
                gavatar1_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                gavatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                selectedAvatar = 1;
                break;
            case R.id.gavatar2_iv:
                gavatar2_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                gavatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                selectedAvatar = 2;
                break;
            case R.id.gavatar3_iv:
                gavatar3_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                gavatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                selectedAvatar = 3;
                break;
            case R.id.gavatar4_iv:
                gavatar4_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                gavatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                selectedAvatar = 4;
                break;
            case R.id.gavatar5_iv:
                gavatar5_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                gavatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                selectedAvatar = 5;
                break;
            case R.id.gavatar6_iv:
                gavatar6_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                gavatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                selectedAvatar = 6;
                break;
            case R.id.done_btn:
                // Only report a choice once an avatar has been picked
                if (avatarListener != null && selectedAvatar > 0) {
                    // Converts the 1-based selection back to a list index. A stored 3 reports
                    // `girlAvatars.get(2).getIconUrl()`.
                    avatarListener.onResult(AvatarPickerFragment.girlAvatars.get(selectedAvatar-1).getIconUrl());
                }
                // Runs whether or not a result was sent. Pressing done with nothing picked still
                // closes the dialog. If no fragment carries the tag, nothing is dismissed.
                DialogFragment dialog = (DialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("AvatarDialog");
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }
}
