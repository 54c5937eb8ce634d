/*
 * Builds, once at class initialization, the fixed list of five navigation tab entries and
 * publishes it in the static items field. Each TabItem pairs an ItemEvent, a string resource id
 * and two ImageVectors. The Home, Favorites and Offline vectors are first read from static fields
 * held by other classes and are only built from hard-coded path coordinates when that field is
 * null; the built vector is then stored back, so later readers of those fields reuse it. Search
 * and Settings vectors come from getter methods instead. The list order is Home, Favorites,
 * Search, Offline, Settings.
 */
package app.navigation2;

import app.paths.IntArrayMapper;

import app.browse.UiHelpers;

import app.media3.MediaUtils;

import app.ui.util2.PodcastUiHelpers;

import app.drawing.PathBuilder;

import app.common.AutoplayIconCache;

import com.bumptech.glide.d_2;

import com.norrelor.android.resources.R;

import app.resources.StringResources;

import app.session.SessionKeys;

import java.util.List;

import app.graphics.SolidColor;
import app.graphics.ColorFactory;

import app.vector.ImageVectorBuilder;
import app.vector.ImageVector;

public abstract class NavigationItems {
    /**
     * Raw List assigned only at the end of the static block below, holding the five TabItems in
     * tab order.
     */
    public static final List items;

    static {
        final ItemEvent home = ItemEvent.Home;
        final int navigation_home = R.string.navigation_home;
        ImageVector homeIcon;
        // Reuses a vector already stored in this static field; the block below runs only while it
        // is still null, and its result is written back to the same field.
        if ((homeIcon = com.bumptech.glide.c_2.a) == null) {
            final float size = 33;
            // The name "Home" and the size 33 passed four times; the trailing 0L, 0, false, 224
            // arguments are the same for every icon built in this block.
            final ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("Home", size, size, size, size, 0L, 0, false, 224);
            // Two colors are made here and both are handed to addPath: the first from the int 0,
            // the second from a fixed long constant.
            final long c2 = ColorFactory.fromInt(0);
            final SolidColor solidColor = new SolidColor(c2);
            final long d = ColorFactory.fromLong(4294967295L);
            final SolidColor solidColor2 = new SolidColor(d);
            final PathBuilder pathBuilder = new PathBuilder(3);
            // A short separate subpath comes first: a horizontal segment at y 23.5751 from x
            // 13.5888 to 19.6958, before the next moveTo starts the main closed outline.
            pathBuilder.moveTo(13.5888f, 23.5751f);
            pathBuilder.horizontalLineTo(19.6958f);
            pathBuilder.moveTo(16.6423f, 28.4903f);
            pathBuilder.horizontalLineTo(11.5888f);
            pathBuilder.horizontalLineTo(8.5353f);
            pathBuilder.curveTo(7.4307f, 28.4903f, 6.5353f, 27.5949f, 6.5353f, 26.4904f);
            pathBuilder.lineTo(6.5352f, 14.5127f);
            pathBuilder.curveTo(6.5352f, 13.9461f, 6.7755f, 13.4061f, 7.1964f, 13.0269f);
            pathBuilder.lineTo(15.3035f, 5.722f);
            pathBuilder.curveTo(16.0644f, 5.0364f, 17.2202f, 5.0364f, 17.9811f, 5.722f);
            pathBuilder.lineTo(26.0881f, 13.0269f);
            pathBuilder.curveTo(26.509f, 13.4062f, 26.7493f, 13.9461f, 26.7493f, 14.5127f);
            pathBuilder.lineTo(26.7494f, 26.4903f);
            pathBuilder.curveTo(26.7494f, 27.5949f, 25.8539f, 28.4903f, 24.7494f, 28.4903f);
            pathBuilder.horizontalLineTo(21.6958f);
            pathBuilder.horizontalLineTo(16.6423f);
            pathBuilder.close();
            // Outline style call: second argument 0, both colors, and 2.0f; the filled icons below
            // pass 1, only one color with null in the second color slot, and 0.0f.
            ImageVectorBuilder.addPath(imageVectorBuilder, pathBuilder.nodes, 0, solidColor, 1.0f, solidColor2, 1.0f, 2.0f, 1, 0, 4.0f);
            homeIcon = imageVectorBuilder.build();
            // Stores the built vector so the check above finds it next time.
            com.bumptech.glide.c_2.a = homeIcon;
        }
        ImageVector homeFilledIcon;
        // Same cache-then-build pattern as Home, using a field on AutoplayIconCache.
        if ((homeFilledIcon = AutoplayIconCache.homeFilledIcon) == null) {
            final float size = 60;
            // Unlike Home, the size arguments alternate between 60 and 61 instead of repeating one
            // value.
            final ImageVectorBuilder imageVectorBuilder2 = new ImageVectorBuilder("Homefilled", size, 61 * 1.0f, size, 61 * 1.0f, 0L, 0, false, 224);
            final long d2 = ColorFactory.fromLong(4294967295L);
            final SolidColor solidColor3 = new SolidColor(d2);
            // The path builder comes from a static helper given the start point (47.9827, 24.2989)
            // instead of from a constructor.
            final PathBuilder homeFilledPath = com.google.android.gms.internal.atv_ads_framework.a_2.f(47.9827f, 24.2989f);
            homeFilledPath.curveTo(48.7112f, 24.9552f, 49.127f, 25.8897f, 49.127f, 26.8703f);
            homeFilledPath.lineTo(49.1272f, 50.1005f);
            homeFilledPath.curveTo(49.1272f, 52.0122f, 47.5775f, 53.5619f, 45.6659f, 53.5619f);
            homeFilledPath.horizontalLineTo(14.1432f);
            homeFilledPath.curveTo(12.2315f, 53.5619f, 10.6818f, 52.0122f, 10.6818f, 50.1006f);
            homeFilledPath.lineTo(10.6816f, 26.8703f);
            homeFilledPath.curveTo(10.6816f, 25.8898f, 11.0975f, 24.9552f, 11.826f, 24.2988f);
            homeFilledPath.lineTo(27.5875f, 10.0969f);
            homeFilledPath.curveTo(28.9043f, 8.9104f, 30.9047f, 8.9104f, 32.2216f, 10.0969f);
            // pathBuilder2 is only another reference to the same builder, so the helper call and
            // close() below act on homeFilledPath.
            final PathBuilder pathBuilder2 = homeFilledPath;
            // The helper receives the builder, the start point again, and (24.62, 41.5951), the
            // point from which the next curves continue to trace an inner rounded shape.
            com.google.android.gms.internal.atv_ads_framework.a_2.p(pathBuilder2, 47.9827f, 24.2989f, 24.62f, 41.5951f);
            homeFilledPath.curveTo(23.6642f, 41.5951f, 22.8893f, 42.3699f, 22.8893f, 43.3258f);
            homeFilledPath.curveTo(22.8893f, 44.2816f, 23.6642f, 45.0564f, 24.62f, 45.0564f);
            homeFilledPath.horizontalLineTo(35.1893f);
            homeFilledPath.curveTo(36.1451f, 45.0564f, 36.92f, 44.2816f, 36.92f, 43.3258f);
            homeFilledPath.curveTo(36.92f, 42.3699f, 36.1451f, 41.5951f, 35.1893f, 41.5951f);
            homeFilledPath.horizontalLineTo(24.62f);
            pathBuilder2.close();
            // Filled style: second argument 1, one color, null in the second color slot and 0.0f.
            ImageVectorBuilder.addPath(imageVectorBuilder2, homeFilledPath.nodes, 1, solidColor3, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f);
            homeFilledIcon = imageVectorBuilder2.build();
            AutoplayIconCache.homeFilledIcon = homeFilledIcon;
        }
        // Home tab: the outline vector goes in the first icon slot and the filled vector in the
        // second; Favorites below follows the same order.
        final TabItem tabItem = new TabItem(home, navigation_home, homeIcon, homeFilledIcon);
        final ItemEvent favorites = ItemEvent.Favorites;
        final int navigation_favorites = R.string.navigation_favorites;
        ImageVector favoritesIcon;
        // Cached on PodcastUiHelpers rather than on the class used for Home.
        if ((favoritesIcon = PodcastUiHelpers.favoritesIcon) == null) {
            final float size = 60;
            final ImageVectorBuilder imageVectorBuilder3 = new ImageVectorBuilder("Favorites", size, size, size, size, 0L, 0, false, 224);
            final long c6 = ColorFactory.fromInt(0);
            final SolidColor solidColor4 = new SolidColor(c6);
            final long d3 = ColorFactory.fromLong(4294967295L);
            final SolidColor solidColor5 = new SolidColor(d3);
            // The helper takes two points, (50.1242, 32.6448) and (50.141, 32.6289); the path ends
            // with a lineTo back to the first one before closing.
            final PathBuilder favoritesPath = IntArrayMapper.startPath(50.1242f, 32.6448f, 50.141f, 32.6289f);
            favoritesPath.lineTo(50.1573f, 32.6126f);
            favoritesPath.curveTo(56.4733f, 26.3015f, 52.0039f, 14.9266f, 42.8272f, 14.9266f);
            favoritesPath.curveTo(39.4134f, 14.9266f, 36.6587f, 16.7314f, 34.4547f, 18.7249f);
            favoritesPath.curveTo(33.3417f, 19.7316f, 32.311f, 20.8406f, 31.3668f, 21.8824f);
            favoritesPath.curveTo(31.1716f, 22.0978f, 30.9811f, 22.3092f, 30.7944f, 22.5163f);
            favoritesPath.curveTo(30.518f, 22.8231f, 30.25f, 23.1204f, 29.9879f, 23.4074f);
            favoritesPath.curveTo(29.7256f, 23.1203f, 29.4575f, 22.8228f, 29.1808f, 22.5159f);
            favoritesPath.curveTo(28.9942f, 22.3089f, 28.8037f, 22.0976f, 28.6085f, 21.8822f);
            favoritesPath.curveTo(27.6641f, 20.8403f, 26.6333f, 19.7314f, 25.5201f, 18.7247f);
            favoritesPath.curveTo(23.3158f, 16.7313f, 20.5608f, 14.9266f, 17.1468f, 14.9266f);
            favoritesPath.curveTo(7.8168f, 14.9266f, 3.6021f, 26.3953f, 9.8792f, 32.6725f);
            favoritesPath.lineTo(9.8959f, 32.6891f);
            favoritesPath.lineTo(9.913f, 32.7053f);
            favoritesPath.lineTo(26.6165f, 48.5567f);
            favoritesPath.curveTo(28.5072f, 50.3509f, 31.4716f, 50.3507f, 33.362f, 48.5563f);
            favoritesPath.lineTo(50.1242f, 32.6448f);
            favoritesPath.close();
            // Outline style like Home, but with 3.59987f in the place where Home passes 2.0f.
            ImageVectorBuilder.addPath(imageVectorBuilder3, favoritesPath.nodes, 0, solidColor4, 1.0f, solidColor5, 1.0f, 3.59987f, 0, 0, 4.0f);
            favoritesIcon = imageVectorBuilder3.build();
            PodcastUiHelpers.favoritesIcon = favoritesIcon;
        }
        ImageVector placeholderIcon;
        // The filled Favorites vector is cached in MediaUtils.placeholderIcon, and the same field
        // is read here before building.
        if ((placeholderIcon = MediaUtils.placeholderIcon) == null) {
            final float size = 60;
            // The coordinates below follow the Favorites path with small offsets, for example a
            // start at (50.1205, 32.6458) instead of (50.1242, 32.6448).
            final ImageVectorBuilder imageVectorBuilder4 = new ImageVectorBuilder("FavoritesFilled", size, size, size, size, 0L, 0, false, 224);
            final long d4 = ColorFactory.fromLong(4294967295L);
            final SolidColor solidColor6 = new SolidColor(d4);
            // Both colors come from the same constant, whereas the Favorites outline uses the int
            // 0 for its first color.
            final long d5 = ColorFactory.fromLong(4294967295L);
            final SolidColor solidColor7 = new SolidColor(d5);
            final PathBuilder favoritesFilledPath = IntArrayMapper.startPath(50.1205f, 32.6458f, 50.1373f, 32.6299f);
            favoritesFilledPath.lineTo(50.1536f, 32.6136f);
            favoritesFilledPath.curveTo(56.4686f, 26.3036f, 51.9999f, 14.9305f, 42.8248f, 14.9305f);
            favoritesFilledPath.curveTo(39.4115f, 14.9305f, 36.6572f, 16.735f, 34.4537f, 18.7281f);
            favoritesFilledPath.curveTo(33.3409f, 19.7347f, 32.3104f, 20.8434f, 31.3664f, 21.885f);
            favoritesFilledPath.curveTo(31.1712f, 22.1004f, 30.9807f, 22.3118f, 30.7941f, 22.5188f);
            favoritesFilledPath.curveTo(30.5178f, 22.8254f, 30.25f, 23.1225f, 29.988f, 23.4094f);
            favoritesFilledPath.curveTo(29.7259f, 23.1224f, 29.4579f, 22.8252f, 29.1814f, 22.5184f);
            favoritesFilledPath.curveTo(28.9948f, 22.3114f, 28.8043f, 22.1002f, 28.6091f, 21.8848f);
            favoritesFilledPath.curveTo(27.665f, 20.8432f, 26.6343f, 19.7345f, 25.5213f, 18.7279f);
            favoritesFilledPath.curveTo(23.3175f, 16.7349f, 20.563f, 14.9305f, 17.1495f, 14.9305f);
            favoritesFilledPath.curveTo(7.821f, 14.9305f, 3.6071f, 26.3973f, 9.8831f, 32.6734f);
            favoritesFilledPath.lineTo(9.8998f, 32.6901f);
            favoritesFilledPath.lineTo(9.9169f, 32.7063f);
            favoritesFilledPath.lineTo(26.6166f, 48.5541f);
            favoritesFilledPath.curveTo(28.5073f, 50.3483f, 31.4717f, 50.3481f, 33.3621f, 48.5536f);
            favoritesFilledPath.lineTo(50.1205f, 32.6458f);
            favoritesFilledPath.close();
            // Same argument pattern as the Favorites outline; only the colors and coordinates
            // differ.
            ImageVectorBuilder.addPath(imageVectorBuilder4, favoritesFilledPath.nodes, 0, solidColor6, 1.0f, solidColor7, 1.0f, 3.59987f, 0, 0, 4.0f);
            placeholderIcon = imageVectorBuilder4.build();
            MediaUtils.placeholderIcon = placeholderIcon;
        }
        final TabItem tabItem2 = new TabItem(favorites, navigation_favorites, favoritesIcon, placeholderIcon);
        final ItemEvent search = ItemEvent.Search;
        final int navigation_search = R.string.navigation_search;
        // No local building for Search: one vector from the getter fills both icon slots.
        final ImageVector searchIcon = StringResources.getSearchIcon();
        final TabItem tabItem3 = new TabItem(search, navigation_search, searchIcon, searchIcon);
        final ItemEvent offline = ItemEvent.Offline;
        final int navigation_offline = R.string.navigation_offline;
        ImageVector navigationImageVector;
        // Same cache-then-build pattern, with d_2.a_4 as the static field.
        if ((navigationImageVector = d_2.a_4) == null) {
            final float size = 40;
            // Sizes alternate between 40 and 41, following the same layout as Homefilled.
            final ImageVectorBuilder imageVectorBuilder5 = new ImageVectorBuilder("NavigationOffline", size, 41 * 1.0f, size, 41 * 1.0f, 0L, 0, false, 224);
            final long d6 = ColorFactory.fromLong(4294967295L);
            final SolidColor solidColor8 = new SolidColor(d6);
            // Three subpaths: four curves from (4.5117, 20.8568) that return to that point, a
            // second closed loop inside it starting at (6.8352, 20.8568), and a closed polyline
            // from (21.1634, 12.3379).
            final PathBuilder offlinePath = com.google.android.gms.internal.atv_ads_framework.a_2.f(4.5117f, 20.8568f);
            offlinePath.curveTo(4.5117f, 12.3143f, 11.4588f, 5.3672f, 20.0013f, 5.3672f);
            offlinePath.curveTo(28.5438f, 5.3672f, 35.4909f, 12.3143f, 35.4909f, 20.8568f);
            offlinePath.curveTo(35.4909f, 29.3993f, 28.5438f, 36.3464f, 20.0013f, 36.3464f);
            offlinePath.curveTo(11.4588f, 36.3464f, 4.5117f, 29.3993f, 4.5117f, 20.8568f);
            offlinePath.close();
            offlinePath.moveTo(6.8352f, 20.8568f);
            offlinePath.curveTo(6.8352f, 28.1136f, 12.7444f, 34.0229f, 20.0013f, 34.0229f);
            offlinePath.curveTo(27.2582f, 34.0229f, 33.1674f, 28.1136f, 33.1674f, 20.8568f);
            offlinePath.curveTo(33.1674f, 13.5999f, 27.2582f, 7.6906f, 20.0013f, 7.6906f);
            offlinePath.curveTo(12.7444f, 7.6906f, 6.8352f, 13.5999f, 6.8352f, 20.8568f);
            offlinePath.close();
            offlinePath.moveTo(21.1634f, 12.3379f);
            offlinePath.verticalLineTo(25.4576f);
            offlinePath.lineTo(25.7638f, 20.8572f);
            offlinePath.lineTo(27.4057f, 22.4991f);
            offlinePath.lineTo(21.3725f, 28.5323f);
            offlinePath.curveTo(20.993f, 28.9117f, 20.4973f, 29.0976f, 20.0017f, 29.0976f);
            offlinePath.curveTo(19.506f, 29.0976f, 19.0103f, 28.9117f, 18.6308f, 28.5323f);
            offlinePath.lineTo(12.5977f, 22.4991f);
            offlinePath.lineTo(14.2396f, 20.8572f);
            offlinePath.lineTo(18.84f, 25.4576f);
            offlinePath.verticalLineTo(12.3379f);
            offlinePath.horizontalLineTo(21.1634f);
            offlinePath.close();
            // Filled style, as for Homefilled.
            ImageVectorBuilder.addPath(imageVectorBuilder5, offlinePath.nodes, 1, solidColor8, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f);
            navigationImageVector = imageVectorBuilder5.build();
            d_2.a_4 = navigationImageVector;
        }
        // Offline, like Search, shows the same vector in both slots.
        final TabItem tabItem4 = new TabItem(offline, navigation_offline, navigationImageVector, navigationImageVector);
        final ItemEvent settings = ItemEvent.Settings;
        final int navigation_settings = R.string.navigation_settings;
        // Settings takes its two vectors from separate getters on two different classes.
        final ImageVector settingsIcon = UiHelpers.getSettingsIcon();
        final ImageVector settingsFilledIcon = SessionKeys.getSettingsFilledIcon();
        // The five TabItems are passed as an array in tab order, and the returned value becomes
        // items.
        items = com.bumptech.glide.c_2.J(new TabItem[]{tabItem, tabItem2, tabItem3, tabItem4, new TabItem(settings, navigation_settings, settingsIcon, settingsFilledIcon)});
    }
}
