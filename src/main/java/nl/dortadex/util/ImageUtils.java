/*
 * Builds club logo and player photo URLs by putting an id into a fixed path. It tints single
 * drawables and toolbar menu icons without changing other users of the same drawable. It also
 * crops Glide images to a circle.
 */
package nl.dortadex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Image URLs of clubs and players, and tinting of toolbar icons.
 */
public class ImageUtils {
    /**
     * The id takes the place of %d; for example, club id 42 gives a path ending in
     * /club/42/logo.png.
     */
    private static final String CLUB_LOGO_URL = "https://images.sportsapp.example/club/%d/logo.png";
    private static final String PLAYER_PHOTO_URL = "https://images.sportsapp.example/player/%d/photo.png";

    public static String getClubLogo(long clubId) {
        return String.format(CLUB_LOGO_URL, clubId);
    }

    public static String getPlayerPhoto(long playerId) {
        return String.format(PLAYER_PHOTO_URL, playerId);
    }

    /**
     * A tinted copy of the drawable, so other users of the same drawable keep their colour.
     */
    public static Drawable getTintedDrawable(Context context, int drawableRes, int colorRes) {
        // mutate gives this drawable its own state, and wrap makes it tintable on older Android
        // versions as well.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));
        return drawable;
    }

    /**
     * Tints the icon of every item in the toolbar's menu.
     */
    public static void tintMenuIcons(Toolbar toolbar, int colorRes) {
        Menu menu = toolbar.getMenu();
        // The colour is looked up once, before the loop, and then used for every item.
        int color = ContextCompat.getColor(toolbar.getContext(), colorRes);
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            // Items without an icon are skipped.
            if (icon != null) {
                icon = DrawableCompat.wrap(icon.mutate());
                DrawableCompat.setTint(icon, color);
                // The icon is set back because wrap may return a different drawable object from
                // the one the item holds.
                menu.getItem(i).setIcon(icon);
            }
        }
    }

    /**
     * Crops a Glide image to the largest centred circle.
     */
    public static class CircleTransform extends BitmapTransformation {
        public CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // A square cut from the middle of the longer side. For example, 300x200 gives size
            // 200, x 50 and y 0.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

            // A bitmap is reused from Glide's pool when one fits; otherwise a new one is made.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint();
            // The shader paints the square at its own size from the origin, so the circle drawn
            // over it shows exactly its pixels.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float radius = size / 2f;
            // For size 200 the circle has its centre at (100, 100) and a radius of 100, so it
            // touches all four sides.
            new Canvas(result).drawCircle(radius, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The class name serves as Glide's cache key, so all CircleTransform instances share
            // cached results.
            return getClass().getName();
        }
    }
}
