package content;

import G.b_2;
import G.j0_2;
import G.k0_2;
import G.v_2;

import J.y_2;

import K3.C_2;

import Lg.G_2;

import Z.T0_2;
import Z.T_2;
import Z.Z_2;
import Z.k_2;
import Z.n_2;

import Zg.d_2;
import Zg.f_2;
import Zg.h_2;

import actions.CallbackAction;

import androidx.compose.foundation.layout.FillElement;

import bindings.NullaryReference;

import category.CategoryState;

import chapters.ChapterState;
import chapters.ChapterViewModel;

import chapterui.ChapterScreen;

import feed.FeedState;

import gh.g_2;

import gridactions.GridAction;

import gridui.GridLayouts;

import home.HomeUi;

import java.util.EnumMap;

import kotlin.jvm.internal.Intrinsics;

import l0.m;
import l0.p_2;

import links.BoundReference;

import listactions.ListAction;

import listing.ListingState;

import lists.ListHandle;

import modifiers.ModifierAction;

import pages.PageContent;

import player.PlayerRoutes;

import podcastnav.PodcastRoutes;

import references.UnaryReference;

import spacing.Gaps;

import tabs.Tab;

import theme.Dimens;
import theme.ThemeLocals;

import y.i_2;

/**
 * Content of several scaffold screens; {@link #kind} selects which one is composed.
 */
public final class ScaffoldContent implements h_2 {
    /**
     * The typed constructors set this to 1 or 2. Only the general constructor can give 0 or
     * another value, and every value other than 0, 1 and 2 reaches the default branch.
     */
    public final int kind;
    /**
     * The four slots hold different types per kind, and invoke casts them without checks, so a
     * constructor argument of the wrong type fails with ClassCastException when invoke runs.
     */
    public final Object source;
    public final Object details;
    public final Object handler;
    public final Object extra;

    /**
     * Builds the feed variant. Details must be a FeedState, and handler and extra become the two
     * inputs of the CallbackAction built in invoke.
     */
    public ScaffoldContent(ListHandle source, FeedState details, d_2 handler, f_2 extra) {
        kind = 1;
        this.source = source;
        this.details = details;
        this.handler = handler;
        this.extra = extra;
    }

    /**
     * In this constructor handler comes before details, unlike the order of the fields, so callers
     * must pass the arguments in this order for kind 0 and the default branch.
     */
    public ScaffoldContent(Object source, Object handler, Object details, Object extra, int kind) {
        this.kind = kind;
        this.source = source;
        this.handler = handler;
        this.details = details;
        this.extra = extra;
    }

    /**
     * Builds the grid variant. Source maps each Tab to its grid state and must hold the current
     * tab of the category, and extra supplies the padding whose d value is added to the bottom
     * spacing.
     */
    public ScaffoldContent(EnumMap source, CategoryState details, k0_2 extra, d_2 handler) {
        kind = 2;
        this.source = source;
        this.details = details;
        this.extra = extra;
        this.handler = handler;
    }

    /**
     * The arguments are read differently per kind. For 0, 1 and the default they are scope,
     * padding, composer and change bits. For 2 the second is a Boolean loading flag and the fourth
     * is not read. Every branch returns G_2.a.
     */
    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        G_2 unit = G_2.a;
        Object details = this.details;
        Object handler = this.handler;
        T_2 empty = k_2.a;
        Object source = this.source;
        Object extra = this.extra;
        switch (this.kind) {
            case 0:
                {
                    v_2 scope = (v_2) first;
                    j0_2 padding = (j0_2) second;
                    n_2 composer = (n_2) third;
                    int changed = (Integer) fourth;
                    int dirty;
                    // Bits 2 and 4 (mask 6) record the result of f for scope. If the caller set
                    // neither bit, f is asked now: true sets 4 and false sets 2.
                    if ((changed & 6) == 0) {
                        dirty = changed | (composer.f(scope) ? 4 : 2);
                    } else {
                        dirty = changed;
                    }
                    // Padding is handled the same way in bits 16 and 32: f true sets 32, and false
                    // sets 16.
                    if ((changed & 0x30) == 0) {
                        dirty |= composer.f(padding) ? 32 : 16;
                    }
                    // Mask 0x93 keeps bits 1, 2, 16 and 128, and the second argument is false only
                    // when the result is exactly 146 (2+16+128). For example, changed 0 with both
                    // f calls false gives dirty 18, and 18 & 0x93 is 18, not 146, so the argument
                    // is true.
                    if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
                        // The top offset padding.c() goes into the modifier, while padding.a() is
                        // passed separately into contentPadding.
                        p_2 modifier = G.c_2.j(androidx.compose.foundation.layout.a_2.n(
                                scope.a(l0.a_2.a(m.a, new ModifierAction(24)), l0.c_2.e),
                                0.0F, padding.c(), 0.0F, 0.0F, 13));
                        b_2 arrangement = G.k_2.a;
                        G.h_2 spacing = G.k_2.g(Gaps.list);
                        k0_2 contentPadding = androidx.compose.foundation.layout.a_2.c(0.0F, 0.0F, padding.a(), 7);
                        ListingState state = (ListingState) source;
                        // The checks are combined with a non-short-circuit | so h or f runs for
                        // every input on every pass. Any single true result rebuilds the
                        // ListAction.
                        boolean changedState = composer.h(state);
                        d_2 onSelect = (d_2) handler;
                        boolean changedSelect = changedState | composer.f(onSelect);
                        Zg.a_2 primaryAction = (Zg.a_2) details;
                        boolean changedPrimary = changedSelect | composer.f(primaryAction);
                        Zg.a_2 secondaryAction = (Zg.a_2) extra;
                        boolean invalid = changedPrimary | composer.f(secondaryAction);
                        Object listContent = composer.I();
                        if (invalid || listContent == empty) {
                            listContent = new ListAction(state, onSelect, primaryAction, secondaryAction, 2);
                            composer.h0(listContent);
                        }
                        // The cached listContent is handed over as the list's content, together
                        // with modifier, contentPadding and spacing.
                        HomeUi.verticalList(modifier, null, contentPadding, spacing, null, null, false, null,
                                (d_2) listContent, composer, 0, 490);
                    } else {
                        composer.Q();
                    }
                    return unit;
                }
            case 1:
                {
                    v_2 scope = (v_2) first;
                    j0_2 innerPadding = (j0_2) second;
                    n_2 composer = (n_2) third;
                    int changed = (Integer) fourth;
                    // Unlike kind 0, no bits are computed for scope here; only the 16/32 bits for
                    // innerPadding are.
                    if ((changed & 0x30) == 0) {
                        changed |= composer.f(innerPadding) ? 32 : 16;
                    }
                    // Mask 0x91 keeps bits 1, 16 and 128, and the second argument is false only
                    // when the result equals 144 (16+128).
                    if (composer.N(changed & 1, (changed & 0x91) != 144)) {
                        // The top offset innerPadding.c() goes into the modifier, so the top of
                        // contentPadding holds only the theme spacing.
                        p_2 modifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.d_2.c,
                                0.0F, innerPadding.c(), 0.0F, 0.0F, 13);
                        float start = HomeUi.startInset(innerPadding, composer);
                        float end = HomeUi.endInset(innerPadding, composer);
                        T0_2 dimensKey = ThemeLocals.dimens;
                        float top = ((Dimens) composer.j(dimensKey)).topSpacing;
                        // Bottom padding adds the inset to the theme spacing. For example,
                        // innerPadding.a() of 24 and bottomSpacing of 16 give 40.
                        float bottom = innerPadding.a() + ((Dimens) composer.j(dimensKey)).bottomSpacing;
                        k0_2 contentPadding = new k0_2(start, top, end, bottom);
                        FeedState feed = (FeedState) details;
                        PageContent content = feed.content;
                        d_2 onSelect = (d_2) handler;
                        // The callback is keyed only on onSelect and onAction, so changes to
                        // source or feed do not rebuild it.
                        boolean changedSelect = composer.f(onSelect);
                        f_2 onAction = (f_2) extra;
                        boolean invalid = changedSelect | composer.f(onAction);
                        Object callback = composer.I();
                        if (invalid || callback == empty) {
                            callback = new CallbackAction(10, onSelect, onAction);
                            composer.h0(callback);
                        }
                        f_2 itemCallback = (f_2) callback;
                        // Source must be a ListHandle. feed.content and feed.settings are read
                        // again on every pass rather than cached.
                        com.bumptech.glide.c_2.e(modifier, contentPadding, (ListHandle) source, null, false, content, null,
                                null, feed.settings, itemCallback, null, composer, 512, 1240);
                    } else {
                        composer.Q();
                    }
                    return unit;
                }
            case 2:
                {
                    // In case 2 the second argument is a Boolean. Each path passes a different
                    // constant to W and ends with p(false).
                    i_2 animatedScope = (i_2) first;
                    boolean loading = (Boolean) second;
                    n_2 composer = (n_2) third;
                    if (loading) {
                        composer.W(1317160425);
                        // While loading, only PlayerRoutes.progress is shown, so the map and
                        // category are not read and a missing tab entry cannot fail here.
                        PlayerRoutes.progress(null, 0.0F, composer, 0, 3);
                        composer.p(false);
                    } else {
                        if (loading) {
                            throw com.google.android.gms.internal.atv_ads_framework.a_2.e(composer, 1317160427, false);
                        }
                        composer.W(-2117621353);
                        FillElement fill = androidx.compose.foundation.layout.d_2.c;
                        CategoryState category = (CategoryState) details;
                        Tab tab = category.tab;
                        Object position = ((EnumMap) source).get(tab);
                        // checkNotNull throws NullPointerException when source has no entry for
                        // the category's tab, so the map must cover every tab a CategoryState can
                        // hold.
                        Intrinsics.checkNotNull(position);
                        y_2 gridState = (y_2) position;
                        T0_2 dimensKey = ThemeLocals.dimens;
                        // The cell size, both gaps and the bottom spacing all come from Dimens,
                        // read through the same dimensKey.
                        J.a_2 cells = new J.a_2(((Dimens) composer.j(dimensKey)).gridCellSize);
                        b_2 arrangement = G.k_2.a;
                        G.h_2 gap = G.k_2.g(((Dimens) composer.j(dimensKey)).gridSpacing);
                        G.h_2 lineGap = G.k_2.g(((Dimens) composer.j(dimensKey)).gridLineSpacing);
                        k0_2 outerPadding = (k0_2) extra;
                        float bottomSpacing = ((Dimens) composer.j(dimensKey)).bottomSpacing;
                        // The bottom value is the d of extra plus bottomSpacing. For example, d 8
                        // and bottomSpacing 16 give 24.
                        k0_2 contentPadding = androidx.compose.foundation.layout.a_2.c(0.0F, 0.0F,
                                outerPadding.d + bottomSpacing, 7);
                        // Grid content is rebuilt when category or onSelect reports a change.
                        // gridState comes from the map and is not part of this check.
                        boolean changedCategory = composer.f(category);
                        d_2 onSelect = (d_2) handler;
                        boolean invalid = changedCategory | composer.f(onSelect);
                        Object gridContent = composer.I();
                        if (invalid || gridContent == empty) {
                            gridContent = new GridAction(22, category, onSelect);
                            composer.h0(gridContent);
                        }
                        GridLayouts.grid(cells, fill, gridState, contentPadding, lineGap, gap, null, false, null,
                                (d_2) gridContent, composer, 48, 912);
                        composer.p(false);
                    }
                    return unit;
                }
            default:
                {
                    v_2 scope = (v_2) first;
                    // This padding is not used. ChapterScreen instead receives details, which was
                    // fixed when the object was constructed.
                    j0_2 ignoredPadding = (j0_2) second;
                    n_2 composer = (n_2) third;
                    int changed = (Integer) fourth;
                    // Mask 0x81 keeps bits 1 and 128, and only the value 128 makes the second
                    // argument false. Neither scope nor the second argument adds bits here.
                    if (composer.N(changed & 1, (changed & 0x81) != 128)) {
                        // State is read from extra on every pass that lays out, so the screen
                        // always gets the value extra holds at that moment.
                        ChapterState state = (ChapterState) ((Z_2) extra).getValue();
                        ChapterViewModel viewModel = (ChapterViewModel) source;
                        // The five references are checked separately. The two bound to viewModel
                        // depend on h(viewModel), and the three navigation references depend on
                        // h(navController), so a new controller rebuilds only those three.
                        boolean changedForEvent = composer.h(viewModel);
                        Object eventRef = composer.I();
                        if (changedForEvent || eventRef == empty) {
                            UnaryReference reference = new UnaryReference(1, viewModel, ChapterViewModel.class, "handleEvent",
                                    "handleEvent(Lcom/norrelor/android/core/app/screen/podcast/ChapterEvent;)V", 0, 17);
                            composer.h0(reference);
                            eventRef = reference;
                        }
                        g_2 onEvent = (g_2) eventRef;
                        boolean changedForAuth = composer.h(viewModel);
                        Object authRef = composer.I();
                        if (changedForAuth || authRef == empty) {
                            NullaryReference reference = new NullaryReference(0, viewModel, ChapterViewModel.class,
                                    "onNavigateToAuthButtonClicked", "onNavigateToAuthButtonClicked()V", 0, 17);
                            composer.h0(reference);
                            authRef = reference;
                        }
                        g_2 onAuth = (g_2) authRef;
                        // Handler carries the navigation controller here. It is bound as the first
                        // argument of the route functions in PlayerRoutes, PodcastRoutes and
                        // HomeUi.
                        C_2 navController = (C_2) handler;
                        boolean changedForPlayer = composer.h(navController);
                        Object playerRef = composer.I();
                        if (changedForPlayer || playerRef == empty) {
                            BoundReference reference = new BoundReference(0, navController, PlayerRoutes.class, "navigateToPlayer",
                                    "navigateToPlayer(Landroidx/navigation/NavController;Ljava/lang/Boolean;)V", 1, 1);
                            composer.h0(reference);
                            playerRef = reference;
                        }
                        Zg.a_2 toPlayer = (Zg.a_2) playerRef;
                        boolean changedForPodcast = composer.h(navController);
                        Object podcastRef = composer.I();
                        if (changedForPodcast || podcastRef == empty) {
                            UnaryReference reference = new UnaryReference(1, navController, PodcastRoutes.class, "navigateToPodcast",
                                    "navigateToPodcast(Landroidx/navigation/NavController;Ljava/lang/String;)V", 1, 18);
                            composer.h0(reference);
                            podcastRef = reference;
                        }
                        g_2 onPodcast = (g_2) podcastRef;
                        boolean changedForHome = composer.h(navController);
                        Object homeRef = composer.I();
                        if (changedForHome || homeRef == empty) {
                            NullaryReference reference = new NullaryReference(0, navController, HomeUi.class, "navigateToHomeGraph",
                                    "navigateToHomeGraph(Landroidx/navigation/NavController;)V", 1, 18);
                            composer.h0(reference);
                            homeRef = reference;
                        }
                        g_2 onHome = (g_2) homeRef;
                        // The cached references are cast to the parameter types that
                        // ChapterScreen.show declares.
                        d_2 eventHandler = (d_2) onEvent;
                        Zg.a_2 toAuth = (Zg.a_2) onAuth;
                        d_2 toPodcast = (d_2) onPodcast;
                        Zg.a_2 toHome = (Zg.a_2) onHome;
                        ChapterScreen.show(state, (j0_2) details, eventHandler, toPlayer, toAuth, toPodcast, toHome,
                                composer, 0);
                    } else {
                        // Reached when N returns false, in which case this pass lays out no
                        // chapter content.
                        composer.Q();
                    }
                    return unit;
                }
        }
    }
}
