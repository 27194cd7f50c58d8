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
import androidx.fragment.app.c;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmeza.parentalvaluesparent.R;

import i.o.a.s;
import i.o.a.w;

import sydazo.welmeza.avatar.AvatarPickerFragment;
import sydazo.welmeza.callbacks.ResultCallback;

/**
 * Dialog body for picking one of six girl avatars. The choice is reported through avatarListener
 * when Done is tapped.
 */
public class FragmentGirlAvatarDialog extends Fragment implements View.OnClickListener  {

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
     * 0 means no avatar picked yet. 1 to 6 match gavatar1 to gavatar6, and Done reads girlAvatars
     * at selectedAvatar - 1, so picking 3 reports index 2.
     */
    private int selectedAvatar = 0;
    /**
     * Set by the caller. It may stay null, in which case Done only looks up and closes the dialog.
     */
    public ResultCallback avatarListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_girl_avatar_dialog, container, false);
        ButterKnife.bind(this, view);

        // girlAvatars must hold at least six entries. Entry N-1 fills gavatarN_iv, the same index
        // Done reports, so the two must stay in step.
        w avatar1Request = s.o(getContext()).k(AvatarPickerFragment.girlAvatars.get(0).getImageUrl());
        avatar1Request.l(R.drawable.user_gif);
        avatar1Request.h(gavatar1_iv);
        w avatar2Request = s.o(getContext()).k(AvatarPickerFragment.girlAvatars.get(1).getImageUrl());
        avatar2Request.l(R.drawable.user_gif);
        avatar2Request.h(gavatar2_iv);
        w avatar3Request = s.o(getContext()).k(AvatarPickerFragment.girlAvatars.get(2).getImageUrl());
        avatar3Request.l(R.drawable.user_gif);
        avatar3Request.h(gavatar3_iv);
        w avatar4Request = s.o(getContext()).k(AvatarPickerFragment.girlAvatars.get(3).getImageUrl());
        avatar4Request.l(R.drawable.user_gif);
        avatar4Request.h(gavatar4_iv);
        w avatar5Request = s.o(getContext()).k(AvatarPickerFragment.girlAvatars.get(4).getImageUrl());
        avatar5Request.l(R.drawable.user_gif);
        avatar5Request.h(gavatar5_iv);
        w avatar6Request = s.o(getContext()).k(AvatarPickerFragment.girlAvatars.get(5).getImageUrl());
        avatar6Request.l(R.drawable.user_gif);
        avatar6Request.h(gavatar6_iv);

        // Clicks are taken on the image views, so onClick matches the _iv ids, not the _rl frames
        // it highlights.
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
        // Each avatar case paints its own frame yellow and resets the other five to white, so at
        // most one frame is highlighted. These calls dereference getActivity(), so the fragment
        // must be attached.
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
                    avatarListener.onResult(AvatarPickerFragment.girlAvatars.get(selectedAvatar-1).getImageUrl());
                }
                // The hosting dialog is found by the tag "AvatarDialog" and cast to c. This runs
                // whether or not an avatar was picked, and if no fragment has that tag, nothing is
                // closed.
                c dialog = (c) getActivity().getSupportFragmentManager().findFragmentByTag("AvatarDialog");
                if (dialog != null) {
                    dialog.q();
                }
                break;
        }
    }
}
