/*
 * Intro page that guides the user to enable this keyboard and then select it as the input method.
 * Once the view is created, a chain of animations runs: the placeholder scales in, the background
 * fades and starts its frame animation, and then both buttons fade in while the setup state is
 * read. refreshInputMethodState gets that state from UncachedInputMethodManagerUtils. applyState
 * switches which button is active, and updateAnimations shows the progress icons and moves the
 * host IntroActivity to the next page at state 3. The buttons open the system input method
 * settings or picker, and onResume and focus changes read the state again when the user returns.
 */
package ui.activation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.inputmethod.latin.utils.UncachedInputMethodManagerUtils;
import com.android.urdukeyboard.R;
import com.android.urdukeyboard.activities.IntroActivity;
import com.android.urdukeyboard.ui.common.IntroPageFragment;

import util.DimensionUtils;

public class ActivateKeyboardFragment extends Fragment implements View.OnClickListener, IntroPageFragment {

    private final String TAG = "ActivateKeyboard";
    /**
     * Starts at 0, which no case handles, so the first real state read always differs from it and
     * is applied.
     */
    private int currentState = 0;
    // The first state update only clears this flag and leaves the icons as they are.
    private boolean ignoreNextUpdate = true;

    /**
     * Set in onCreate and used both to show the picker and to query the setup state.
     */
    private InputMethodManager inputMethodManager;

    private ImageView enableButton;
    private ImageView selectButton;
    private TextView primaryText;
    private TextView secondaryText;
    private View placeholderView;
    private ImageView animatedImage;
    private ImageView primaryIcon;
    private ImageView secondaryIcon;
    private View separatorTop;
    private View separatorBottom;

    /**
     * All four animations are created in onViewCreated before startAnimations, which attaches a
     * listener to each one.
     */
    private ScaleAnimation scaleAnimation;
    private Animation enableAnimation;
    private Animation fadeInAnimation;
    private Animation backgroundAnimation;

    private ImageView keyboardIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_activate_keyboard, container, false);
        // Views are bound here because onViewCreated uses them right away.
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        enableButton = rootView.findViewById(R.id.enable_keyboard_btn);
        selectButton = rootView.findViewById(R.id.select_keyboard_btn);
        animatedImage = rootView.findViewById(R.id.keyboard_bg);
        secondaryIcon = rootView.findViewById(R.id.secondary_icon);
        primaryIcon = rootView.findViewById(R.id.primary_icon);
        keyboardIcon = rootView.findViewById(R.id.keyboard_icon);
        placeholderView = rootView.findViewById(R.id.keyboard_placeholder);
        primaryText = rootView.findViewById(R.id.primary_text);
        secondaryText = rootView.findViewById(R.id.secondary_text);
        separatorTop = rootView.findViewById(R.id.top_separator);
        separatorBottom = rootView.findViewById(R.id.bottom_separator);
    }

    private void startAnimations(){
       // Hidden during the 300 ms delay so the placeholder does not appear at full size before
       // scaling up from zero; onAnimationStart shows it again.
       placeholderView.setVisibility(View.INVISIBLE);
       // Chain order: scale ends, then the background fade; the fade ends, then after 150 ms the
       // buttons fade and the state is read; the select button's fade ends, then the icons and the
       // policy text appear.
       scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
           @Override
           public void onAnimationStart(Animation animation) {
               placeholderView.setVisibility(View.VISIBLE);
           }

           @Override
           public void onAnimationEnd(Animation animation) {
               secondaryText.setVisibility(View.VISIBLE);
               animatedImage.startAnimation(backgroundAnimation);
           }

           @Override
           public void onAnimationRepeat(Animation animation) {
           }
       });
       backgroundAnimation.setAnimationListener(new Animation.AnimationListener() {
           @Override
           public void onAnimationStart(Animation animation) {
               // The background is swapped when the fade starts. The end handler casts it to
               // AnimationDrawable, so background_animation must be a frame animation or that cast
               // fails.
               animatedImage.setBackgroundResource(R.drawable.background_animation);
           }

           @Override
           public void onAnimationEnd(Animation animation) {
               final AnimationDrawable backgroundAnimation = (AnimationDrawable) animatedImage.getBackground();
               animatedImage.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       backgroundAnimation.start();
                       enableButton.startAnimation(enableAnimation);
                       selectButton.startAnimation(fadeInAnimation);
                       // This is the first state read. applyState sets the buttons, but its
                       // updateAnimations call only clears ignoreNextUpdate, so no icons change
                       // here.
                       refreshInputMethodState();
                   }
               }, 150);
           }

           @Override
           public void onAnimationRepeat(Animation animation) {

           }
       });
       fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
           @Override
           public void onAnimationStart(Animation animation) {
           }

           @Override
           public void onAnimationEnd(Animation animation) {
               // Runs after the select button's 1100 ms fade and shows icons for the state read
               // earlier. For example, with the keyboard enabled but not selected, the buttons
               // switch first and the primary icon appears 1100 ms later.
               updateAnimations(currentState);
               primaryText.setVisibility(View.VISIBLE);
           }

           @Override
           public void onAnimationRepeat(Animation animation) {

           }
       });

        placeholderView.postDelayed(new Runnable() {
            @Override
            public void run() {
                placeholderView.startAnimation(scaleAnimation);
            }
        }, 300);
    }

    private void adjustSizes(){
        ViewGroup.LayoutParams lp = animatedImage.getLayoutParams();
        // The background image gets separate scaled width and height, while the keyboard icon uses
        // one scaled width for both sides so it stays square.
        lp.width = DimensionUtils.scaledWidth(65, true);
        lp.height = DimensionUtils.scaledHeight(35, true);
        animatedImage.setLayoutParams(lp);

        lp = keyboardIcon.getLayoutParams();
        lp.width = lp.height = DimensionUtils.scaledWidth(18, true);
        keyboardIcon.setLayoutParams(lp);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adjustSizes();
        selectButton.setOnClickListener(this);
        enableButton.setOnClickListener(this);
        // Both animations load the same resource, but as separate objects, so the listener and the
        // 1100 ms duration affect only the select button's fade.
        enableAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_anim);
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_anim);
        fadeInAnimation.setDuration(1100);
        backgroundAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_anim_seq);

        final Spanned intro;
        // The flagged fromHtml overload exists only from API 24; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intro = Html.fromHtml(getString(R.string.privacy_policy), Html.FROM_HTML_MODE_COMPACT);
        } else {
            intro = Html.fromHtml(getString(R.string.privacy_policy));
        }
        try {
            // The movement method makes links in the policy text clickable. Any exception here is
            // ignored, and the text is set either way.
            primaryText.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {

        }
        // A transparent highlight keeps tapped links from showing a colored box.
        primaryText.setHighlightColor(Color.TRANSPARENT);
        primaryText.setText(intro);

        // Scales from zero to full size around the view's center over 500 ms; the overshoot makes
        // it bounce past full size before settling.
        scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        startAnimations();
    }

    // 1: keyboard not enabled, 2: enabled but not selected, 3: enabled and selected
    public void applyState(int state) {
        // Skipping a repeated state avoids resetting the buttons and, at state 3, posting another
        // page change on each focus change or resume.
        if (state == currentState) return;
        // A state outside 1 to 3 leaves the buttons unchanged but is still passed to
        // updateAnimations and stored as currentState.
        switch (state) {
            case 1:
                enableButton.setEnabled(true);
                selectButton.setEnabled(false);
                enableButton.setImageResource(R.drawable.btn_enabled);
                selectButton.setImageResource(R.drawable.btn_notselected);
                break;
            case 2:
                enableButton.setEnabled(false);
                selectButton.setEnabled(true);
                enableButton.setImageResource(R.drawable.btn_disabled);
                selectButton.setImageResource(R.drawable.btn_selected);
                break;
            case 3:
                enableButton.setEnabled(false);
                selectButton.setEnabled(false);
                enableButton.setImageResource(R.drawable.btn_disabled);
                selectButton.setImageResource(R.drawable.btn_notselected);
                break;
        }
        // Called before currentState changes, with the new state passed in.
        updateAnimations(state);
        currentState = state;
    }

    void openInputMethodPicker() {
        inputMethodManager.showInputMethodPicker();
    }

    void openInputMethodSettings() {
        // Opens the system screen listing input methods, where the user can enable this keyboard.
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivity(intent);

    }

    void updateAnimations(int state){
        // Only the first call after the fragment is created returns here; it flips the flag, and
        // every later call updates the icons.
        if(ignoreNextUpdate) {
            ignoreNextUpdate = !ignoreNextUpdate;
            return;
        }
        switch (state){
            case 1:
                secondaryIcon.setVisibility(View.INVISIBLE);
                primaryIcon.setVisibility(View.INVISIBLE);
                break;
            case 2:
                primaryIcon.setVisibility(View.VISIBLE);
                secondaryIcon.setVisibility(View.INVISIBLE);
                break;
            case 3:
                primaryIcon.setVisibility(View.VISIBLE);
                secondaryIcon.setVisibility(View.VISIBLE);
                // The 500 ms delay on the main thread leaves both icons visible before the page
                // advances. The null check skips the call if the fragment is detached, and the
                // cast requires the host to be an IntroActivity.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(getActivity() == null) return;
                        ((IntroActivity)getActivity()).goToNextPage();
                    }
                }, 500);
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Until the intro chain has cleared ignoreNextUpdate, neither focus changes nor onResume
        // read the state, so they cannot get ahead of the animations. The picker is a dialog over
        // this window, so regaining focus is how a selection made there gets noticed.
        if(!ignoreNextUpdate) refreshInputMethodState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Catches a return from the settings screen after the keyboard was enabled there.
        if(!ignoreNextUpdate) refreshInputMethodState();
    }

    void refreshInputMethodState(){
        int state = UncachedInputMethodManagerUtils.getSetupState(getContext(), inputMethodManager);
        applyState(state);
    }

    @Override
    public void onClick(View view) {
        // Each button opens the matching system screen and shows a long toast naming the keyboard
        // to enable or select.
        switch (view.getId()){
            case R.id.enable_keyboard_btn:
                openInputMethodSettings();
                Toast.makeText(requireContext(), "Enable \"Urdu Keys ❤\"", Toast.LENGTH_LONG).show();
                break;
            case R.id.select_keyboard_btn:
                openInputMethodPicker();
                Toast.makeText(requireContext(), "Select \"Urdu Keys ❤\"", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
