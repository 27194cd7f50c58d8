/*
 * A progress bar whose spinner is a three-bounce animation, tinted with the primary colour unless
 * the layout's indeterminateTint names a colour resource.
 */
package sydazo.welmeza.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.welmeza.parentalvaluesparent.R;

public class SpinKitProgressBar extends ProgressBar {


    public SpinKitProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Sprite drawable = new ThreeBounce();

        setIndeterminateDrawable(drawable);
        drawable.setColor(getResources().getColor(R.color.colorPrimary));
        for (int i = 0; i <attrs.getAttributeCount() ; i++) {
            String attribute = attrs.getAttributeName(i);
            if(attribute.equals("indeterminateTint")){
                // Only a resource reference yields an id; a literal colour returns the default -1
                // and the primary colour stays.
                int color =attrs.getAttributeResourceValue(i,-1);
                if(color!=-1)
                    drawable.setColor(getResources().getColor(color));
            }

        }
    }
}
