/*
 * Implements one EventHandler whose invoke chooses its behaviour from the index fixed at
 * construction, so a single class serves as many unrelated callbacks. Most branches fill a
 * ModuleBuilder with dependency bindings, each pairing a root-qualified BeanDefinition for a class
 * with a factory object and a BindingKind. The others return a serializer, configure keyframe
 * animations, set a navigation flag, draw a segment, lay out constraints or pass a value through.
 * Branches 7 and 11 create ModuleInitializer(8) and ModuleInitializer(13) and run them on a fresh
 * definition, so those branches call back into this same class. Each branch casts p1 to the type
 * it expects and throws when the argument is of another type.
 */
package app.di.modules

/**
 * Holds no state besides index, which every call to invoke reads to select its branch; an index
 * outside 0 to 28 falls through to the else branch.
 */
class ModuleInitializer(@JvmField val index: Int) : app.dispatch.EventHandler {
    /**
     * Returns a real value only for indices 0, 1, 14, 19, 23 and 28 and Unit for all the others,
     * so a caller that reads the result must know which index it built.
     */
    override fun invoke(p1: Any?): Any? {
        when (this.index) {
            0 -> {
                // The cast accepts null or a String and throws ClassCastException for anything
                // else; the string itself is never read, so the same serializer comes back
                // whatever is passed.
                p1 as String?
                return app.remote.PillowRemoteSource.serializer()
            }
            1 -> {
                // Follows the same pattern as index 0 but hands back the UnknownContent
                // serializer.
                p1 as String?
                return app.content.model.UnknownContent.serializer()
            }
            2 -> {
                // Registers five root-qualified, unnamed bindings of Factory kind, each with its
                // own FactoryLambda numbered 1 through 5 in registration order.
                val module = p1 as app.di.dsl.ModuleBuilder
                val mainFactory = app.actions.FactoryLambda(1)
                val mainDef = app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(app.di.registry.QualifierConstants.root, login.LoginViewModel::class, null, mainFactory, app.di.core.BindingKind.Factory))
                // Each FactoryDefinition wraps a BeanDefinition whose kind is Factory; in every
                // branch FactoryDefinition is paired with Factory and SingleDefinition with
                // Singleton.
                module.add(mainDef)
                val factory1 = app.actions.FactoryLambda(2)
                val def1 = app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(app.di.registry.QualifierConstants.root, app.install.InstallerContext::class, null, factory1, app.di.core.BindingKind.Factory))
                module.add(def1)
                val factory2 = app.actions.FactoryLambda(3)
                val def2 = app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(app.di.registry.QualifierConstants.root, app.login.ErrorViewModel::class, null, factory2, app.di.core.BindingKind.Factory))
                module.add(def2)
                val factory3 = app.actions.FactoryLambda(4)
                val module3 = app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(app.di.registry.QualifierConstants.root, app.playback.PlayerShared::class, null, factory3, app.di.core.BindingKind.Factory))
                module.add(module3)
                val factory4 = app.actions.FactoryLambda(5)
                // The last binding is handed to a_2.q as a bare BeanDefinition together with the
                // module, instead of being wrapped in FactoryDefinition and passed to module.add
                // like the four before it; the closing Factory binding of most module branches
                // goes this way.
                com.google.android.gms.internal.atv_ads_framework.a_2.q(app.di.core.BeanDefinition(app.di.registry.QualifierConstants.root, app.config.ConfigHolder::class, null, factory4, app.di.core.BindingKind.Factory), module)
                return kotlin.Unit
            }
            3 -> {
                val builder = p1 as app.animation.KeyframesBuilder
                // Indices 3 to 6 share one timeline: 1200 ms long, with keyframes at 300, 600 and
                // 900 ms, so animations built from them stay in step and differ only in the values
                // they pass through.
                builder.durationMillis = 1200
                // at returns an object whose easing is set in the same statement; here the values
                // run 0.3, 0.4, 0.3, a small swell that comes back to its 300 ms level.
                builder.at(300, 0.3f).easing = app.animation.Easings.EaseOut
                // In all four specs the middle keyframe gets EaseInOut and the two outer ones
                // EaseOut.
                builder.at(600, 0.4f).easing = app.animation.Easings.EaseInOut
                builder.at(900, 0.3f).easing = app.animation.Easings.EaseOut
                return kotlin.Unit
            }
            4 -> {
                val builder = p1 as app.animation.KeyframesBuilder
                builder.durationMillis = 1200
                // Values 0.2, 1.0, 0.7 give the widest rise of the four, reaching full value at
                // the 600 ms midpoint.
                builder.at(300, 0.2f).easing = app.animation.Easings.EaseOut
                builder.at(600, 1.0f).easing = app.animation.Easings.EaseInOut
                builder.at(900, 0.7f).easing = app.animation.Easings.EaseOut
                return kotlin.Unit
            }
            5 -> {
                val builder = p1 as app.animation.KeyframesBuilder
                builder.durationMillis = 1200
                // Values 1.0, 0.2, 1.0 give the inverse shape, dipping at 600 ms and back to full
                // at 900 ms.
                builder.at(300, 1.0f).easing = app.animation.Easings.EaseOut
                builder.at(600, 0.2f).easing = app.animation.Easings.EaseInOut
                builder.at(900, 1.0f).easing = app.animation.Easings.EaseOut
                return kotlin.Unit
            }
            6 -> {
                val builder = p1 as app.animation.KeyframesBuilder
                builder.durationMillis = 1200
                // Values 0.6, 0.9, 0.6 give a moderate swell around a higher base than index 3.
                builder.at(300, 0.6f).easing = app.animation.Easings.EaseOut
                builder.at(600, 0.9f).easing = app.animation.Easings.EaseInOut
                builder.at(900, 0.6f).easing = app.animation.Easings.EaseOut
                return kotlin.Unit
            }
            7 -> {
                val module = p1 as app.di.dsl.ModuleBuilder
                // Registers a named MemoryCache singleton, an AppDependencies singleton and an
                // AppHost factory, then an AppCache factory that also gets a configuration step.
                val mainFactory = app.actions.FactoryLambda(6)
                val rootQual = app.di.registry.QualifierConstants.root
                // The NamedQualifier is all that sets this MemoryCache binding apart from the
                // MemoryCache bindings made under other names at indices 9 and 15; a lookup has to
                // pass the same name string to reach this one.
                module.add(app.di.instance.SingleDefinition(app.di.core.BeanDefinition(rootQual, app.cache.memory.MemoryCache::class, app.di.qualifiers.NamedQualifier("privatePlayableMemoryCache"), mainFactory, app.di.core.BindingKind.Singleton)))
                val factory1 = app.actions.FactoryLambda(7)
                val def1 = app.di.instance.SingleDefinition(app.di.core.BeanDefinition(rootQual, app.deps.AppDependencies::class, null, factory1, app.di.core.BindingKind.Singleton))
                module.add(def1)
                val factory2 = app.actions.FactoryLambda(8)
                val def2 = app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.host.AppHost::class, null, factory2, app.di.core.BindingKind.Factory))
                module.add(def2)
                // ModuleInitializer(8) serves as the configuration block for the AppCache
                // definition; index 8 shows what it changes.
                val entriesInit = app.di.modules.ModuleInitializer(8)
                val factoryKey = app.factory.KeyedFactory(2, 0)
                // The factory here is KeyedFactory(2, 0); index 11 uses KeyedFactory(2, 1) in the
                // same role.
                val beanDef = app.di.core.BeanDefinition(rootQual, app.host.AppCache::class, null, factoryKey, app.di.core.BindingKind.Factory)
                val defHolder = app.di.instance.FactoryDefinition(beanDef)
                // The holder is added before the configuration step runs, so this first
                // registration uses the qualifier the definition has at this point.
                module.add(defHolder)
                val def = defHolder.definition
                // The qualifier is saved before the configuration block runs, so a change can be
                // detected afterwards.
                val snapshot = def.qualifier

                // Runs index 8 on the very definition object the holder wraps, so its change to
                // secondaryTypes shows through defHolder without wrapping it again.
                entriesInit.invoke(def)
                // The configuration block may change the qualifier, so register again under the new one
                if (def.qualifier != snapshot) {
                    module.add(defHolder)
                }
                // Index 8 only assigns secondaryTypes, so the qualifier check above finds no
                // change and nothing is re-added. The links are made after the configuration step,
                // so they use the definition's final qualifier and scope qualifier.
                if (def.secondaryTypes.isNotEmpty()) {
                    for (entryClass in def.secondaryTypes) {
                        // Each extra type gets its own index key, built from that type plus the
                        // definition's qualifier and scope qualifier, and every key is linked to
                        // the one AppCache holder.
                        module.link(app.di.keys.DefinitionKeys.indexKey(entryClass, def.qualifier, def.scopeQualifier), defHolder)
                    }
                }
                return kotlin.Unit
            }
            8 -> {
                val beanDef = p1 as app.di.core.BeanDefinition
                // plus combines ChapterRepository::class with the current secondaryTypes, and the
                // result replaces the field; the qualifier and the other fields are left as they
                // were.
                beanDef.secondaryTypes = app.util.FirstElementKt.plus(app.media.chapter.ChapterRepository::class, beanDef.secondaryTypes)
                return kotlin.Unit
            }
            9 -> {
                val module = p1 as app.di.dsl.ModuleBuilder
                // Registers a PodcastRepository singleton, three MemoryCache singletons told apart
                // only by their names, a RadioStationCache singleton and a ContentService factory;
                // FactoryLambda numbers 17 to 22 follow the order of registration.
                val mainFactory = app.actions.FactoryLambda(17)
                val rootQual = app.di.registry.QualifierConstants.root
                module.add(app.di.instance.SingleDefinition(app.di.core.BeanDefinition(rootQual, app.podcast.PodcastRepository::class, null, mainFactory, app.di.core.BindingKind.Singleton)))
                val factory1 = app.actions.FactoryLambda(18)
                // This MemoryCache and the two after it differ only in their NamedQualifier
                // string, so that string is the only way a caller picks among them.
                val def1 = app.di.instance.SingleDefinition(app.di.core.BeanDefinition(rootQual, app.cache.memory.MemoryCache::class, app.di.qualifiers.NamedQualifier("privatePodcastMemoryCache"), factory1, app.di.core.BindingKind.Singleton))
                module.add(def1)
                val factory2 = app.actions.FactoryLambda(19)
                val def2 = app.di.instance.SingleDefinition(app.di.core.BeanDefinition(rootQual, app.cache.memory.MemoryCache::class, app.di.qualifiers.NamedQualifier("privateChapterMemoryCache"), factory2, app.di.core.BindingKind.Singleton))
                module.add(def2)
                val factory3 = app.actions.FactoryLambda(20)
                val def3 = app.di.instance.SingleDefinition(app.di.core.BeanDefinition(rootQual, app.cache.memory.MemoryCache::class, app.di.qualifiers.NamedQualifier("privateRadioMemoryCache"), factory3, app.di.core.BindingKind.Singleton))
                module.add(def3)
                val factory4 = app.actions.FactoryLambda(21)
                val def4 = app.di.instance.SingleDefinition(app.di.core.BeanDefinition(rootQual, app.radio.RadioStationCache::class, null, factory4, app.di.core.BindingKind.Singleton))
                module.add(def4)
                val factory5 = app.actions.FactoryLambda(22)
                // ContentService is the only Factory binding in this branch, and it goes through
                // a_2.q.
                com.google.android.gms.internal.atv_ads_framework.a_2.q(app.di.core.BeanDefinition(rootQual, app.remote.ContentService::class, null, factory5, app.di.core.BindingKind.Factory), module)
                return kotlin.Unit
            }
            10 -> {
                val module = p1 as app.di.dsl.ModuleBuilder
                // Registers sixteen root-qualified Factory bindings: fifteen through module.add
                // and the last through a_2.q.
                val factory1 = app.actions.FactoryLambda(23)
                val rootQual = app.di.registry.QualifierConstants.root
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.remote.ApiClient::class, null, factory1, app.di.core.BindingKind.Factory)))
                // HomeViewModelFactory is the one binding in this branch whose factory is a
                // ModuleDefinitions instance rather than a FactoryLambda.
                val definitions = app.di.modules2.ModuleDefinitions(0)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.remote.HomeViewModelFactory::class, null, definitions, app.di.core.BindingKind.Factory)))
                // FactoryLambda numbers run 9 to 16 here, after 23 was used for ApiClient, and
                // then continue at 24 for SessionStore.
                val factory2 = app.actions.FactoryLambda(9)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.remote.HomeSettings::class, null, factory2, app.di.core.BindingKind.Factory)))
                val factory3 = app.actions.FactoryLambda(10)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.remote.ContentStore::class, null, factory3, app.di.core.BindingKind.Factory)))
                val factory4 = app.actions.FactoryLambda(11)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.remote.SearchRepository::class, null, factory4, app.di.core.BindingKind.Factory)))
                val factory5 = app.actions.FactoryLambda(12)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.remote.DeviceRepository::class, null, factory5, app.di.core.BindingKind.Factory)))
                val factory6 = app.actions.FactoryLambda(13)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.remote.RemoteRequester::class, null, factory6, app.di.core.BindingKind.Factory)))
                val factory7 = app.actions.FactoryLambda(14)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.remote.ListRepository::class, null, factory7, app.di.core.BindingKind.Factory)))
                val factory8 = app.actions.FactoryLambda(15)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.remote.AuthRepository::class, null, factory8, app.di.core.BindingKind.Factory)))
                val factory9 = app.actions.FactoryLambda(16)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.remote.ProfileRepository::class, null, factory9, app.di.core.BindingKind.Factory)))
                val factory10 = app.actions.FactoryLambda(24)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.remote.SessionStore::class, null, factory10, app.di.core.BindingKind.Factory)))
                val factory11 = app.actions.FactoryLambda(25)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.remote.PlaybackRepository::class, null, factory11, app.di.core.BindingKind.Factory)))
                val factory12 = app.actions.FactoryLambda(26)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.remote.SubscriptionRepository::class, null, factory12, app.di.core.BindingKind.Factory)))
                val factory13 = app.actions.FactoryLambda(27)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.remote.RadioRepository::class, null, factory13, app.di.core.BindingKind.Factory)))
                val factory14 = app.actions.FactoryLambda(28)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.remote.HistoryRepository::class, null, factory14, app.di.core.BindingKind.Factory)))
                val factory15 = app.actions.FactoryLambda(29)
                com.google.android.gms.internal.atv_ads_framework.a_2.q(app.di.core.BeanDefinition(rootQual, app.remote.SettingsStore::class, null, factory15, app.di.core.BindingKind.Factory), module)
                return kotlin.Unit
            }
            11 -> {
                val module = p1 as app.di.dsl.ModuleBuilder
                // Mirrors index 7: MediaInfoResolver is registered, configured by
                // ModuleInitializer(13), which adds PlayerEventListener to its secondaryTypes, and
                // then linked under each secondary type.
                val factory = app.di.modules.ModuleInitializer(13)
                val key = app.factory.KeyedFactory(2, 1)
                val beanDef = app.di.core.BeanDefinition(app.di.registry.QualifierConstants.root, app.media.MediaInfoResolver::class, null, key, app.di.core.BindingKind.Factory)
                val defHolder = app.di.instance.FactoryDefinition(beanDef)
                module.add(defHolder)
                val def = defHolder.definition
                val qualifier = def.qualifier

                // Index 13 only assigns secondaryTypes, so the qualifier stays the same and the
                // re-add below is skipped.
                factory.invoke(def)
                // The configuration block may change the qualifier, so register again under the new one
                if (def.qualifier != qualifier) {
                    module.add(defHolder)
                }
                if (def.secondaryTypes.isNotEmpty()) {
                    for (cls in def.secondaryTypes) {
                        module.link(app.di.keys.DefinitionKeys.indexKey(cls, def.qualifier, def.scopeQualifier), defHolder)
                    }
                }
                // AdsConfig and AdsTracker are plain factories; only the TargetspotAdsLoader
                // singleton below gets extra bound types.
                val def2 = app.di.modules2.ModuleDefinitions(1)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(app.di.registry.QualifierConstants.root, app.ads.config.AdsConfig::class, null, def2, app.di.core.BindingKind.Factory)))
                val def3 = app.di.modules2.ModuleDefinitions(2)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(app.di.registry.QualifierConstants.root, app.ads.track.AdsTracker::class, null, def3, app.di.core.BindingKind.Factory)))
                val def4 = app.di.modules2.ModuleDefinitions(3)
                val holder = app.di.instance.SingleDefinition(app.di.core.BeanDefinition(app.di.registry.QualifierConstants.root, app.ads.TargetspotAdsLoader::class, null, def4, app.di.core.BindingKind.Singleton))
                module.add(holder)
                // Extra types this singleton is also bound to
                val boundTypes = arrayOf(app.player.ads.AdPlaybackLoader::class, app.ads.TargetspotAdsLoader::class)
                val definition = holder.definition
                val currentTypes = definition.secondaryTypes
                // The new list is sized for the old entries plus both bound types, so it never has
                // to grow while being filled; the old entries come first, then the bound types in
                // array order.
                val mutableList = ArrayList<kotlin.reflect.KClass<*>>(currentTypes.size + boundTypes.size)
                mutableList.addAll(currentTypes)
                app.util.ArrayExtensions.addAll(mutableList, boundTypes)

                // Assigning the list replaces secondaryTypes on the definition the holder wraps;
                // the holder itself is not added again.
                definition.secondaryTypes = mutableList

                // Only the two types from boundTypes are linked here, not any earlier entries of
                // secondaryTypes. Because the array includes TargetspotAdsLoader itself, its own
                // class also gets an index key through link.
                for (entryCls in boundTypes) {
                    module.link(app.di.keys.DefinitionKeys.indexKey(entryCls, definition.qualifier, definition.scopeQualifier), holder)
                }
                return kotlin.Unit
            }
            12 -> {
                val module = p1 as app.di.dsl.ModuleBuilder
                val def1 = app.di.modules2.ModuleDefinitions(4)
                // Registers three singletons, AuthService, FeatureConfig and PlayerSettings, and
                // then a VastUrlBuilder factory through a_2.q; the factories are ModuleDefinitions
                // 4 to 7 in order.
                module.add(app.di.instance.SingleDefinition(app.di.core.BeanDefinition(app.di.registry.QualifierConstants.root, app.auth.AuthService::class, null, def1, app.di.core.BindingKind.Singleton)))
                val def2 = app.di.modules2.ModuleDefinitions(5)
                module.add(app.di.instance.SingleDefinition(app.di.core.BeanDefinition(app.di.registry.QualifierConstants.root, app.featureconfig.FeatureConfig::class, null, def2, app.di.core.BindingKind.Singleton)))
                val def3 = app.di.modules2.ModuleDefinitions(6)
                module.add(app.di.instance.SingleDefinition(app.di.core.BeanDefinition(app.di.registry.QualifierConstants.root, app.settings.PlayerSettings::class, null, def3, app.di.core.BindingKind.Singleton)))
                val def4 = app.di.modules2.ModuleDefinitions(7)
                com.google.android.gms.internal.atv_ads_framework.a_2.q(app.di.core.BeanDefinition(app.di.registry.QualifierConstants.root, app.vast.VastUrlBuilder::class, null, def4, app.di.core.BindingKind.Factory), module)
                return kotlin.Unit
            }
            13 -> {
                val beanDef = p1 as app.di.core.BeanDefinition
                // The same step as index 8, but with PlayerEventListener; index 11 uses it as the
                // configuration block for MediaInfoResolver.
                beanDef.secondaryTypes = app.util.FirstElementKt.plus(app.playerevents.PlayerEventListener::class, beanDef.secondaryTypes)
                return kotlin.Unit
            }
            14 -> {
                val holder = p1 as app.holder.ValueHolder
                // Returns whatever the holder stores, unchanged; a null p1 throws because the cast
                // is to a non-null type.
                return holder.value
            }
            15 -> {
                val module = p1 as app.di.dsl.ModuleBuilder
                val def1 = app.di.modules2.ModuleDefinitions(16)
                // A ContentSource singleton, then a named stream MemoryCache singleton.
                module.add(app.di.instance.SingleDefinition(app.di.core.BeanDefinition(app.di.registry.QualifierConstants.root, app.streaming.ContentSource::class, null, def1, app.di.core.BindingKind.Singleton)))
                val def2 = app.di.modules2.ModuleDefinitions(17)
                // This one goes through ModuleHelpers.registerSingle as a bare BeanDefinition of
                // Singleton kind instead of through module.add; both uses of registerSingle in
                // this class pass Singleton-kind definitions.
                app.di.helpers.ModuleHelpers.registerSingle(app.di.core.BeanDefinition(app.di.registry.QualifierConstants.root, app.cache.memory.MemoryCache::class, app.di.qualifiers.NamedQualifier("privateStreamMemoryCache"), def2, app.di.core.BindingKind.Singleton), module)
                return kotlin.Unit
            }
            16 -> {
                val module = p1 as app.di.dsl.ModuleBuilder
                val def1 = app.di.modules2.ModuleDefinitions(13)
                // StreamResolver and AlternativeFinder factories, then PlaybackSettings through
                // a_2.q, using ModuleDefinitions 13, 14 and 15 in order.
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(app.di.registry.QualifierConstants.root, app.stream.StreamResolver::class, null, def1, app.di.core.BindingKind.Factory)))
                val def2 = app.di.modules2.ModuleDefinitions(14)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(app.di.registry.QualifierConstants.root, app.stream.AlternativeFinder::class, null, def2, app.di.core.BindingKind.Factory)))
                val def3 = app.di.modules2.ModuleDefinitions(15)
                com.google.android.gms.internal.atv_ads_framework.a_2.q(app.di.core.BeanDefinition(app.di.registry.QualifierConstants.root, app.stream.PlaybackSettings::class, null, def3, app.di.core.BindingKind.Factory), module)
                return kotlin.Unit
            }
            17 -> {
                val options = p1 as app.nav.NavigateOptions
                // Only singleTop is set; every other field of the options keeps the value the
                // caller gave it.
                options.singleTop = true
                return kotlin.Unit
            }
            18 -> {
                val scope = p1 as app.draw.DrawScope
                val strokeWidth = app.ui.theme.Sizes.strokeWidth
                // top is half the stroke width in pixels; for a stroke that converts to 4 px, top
                // is 2.
                val top = scope.toPx(strokeWidth) / 2
                // Two floats packed into one Long: first value in the high 32 bits, second in the low 32 bits
                val startOffset = (0.0f.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
                // The low 32 bits of sizePacked are read back as the height and reduced by the
                // whole stroke width before going to withHeight; with a height of 100 px and a 4
                // px stroke, the value passed is 96.
                val rectSize = app.geometry.Offsets.withHeight(scope.sizePacked(), Float.fromBits((scope.sizePacked() and 0xffffffffL).toInt()) - scope.toPx(strokeWidth))
                val color = app.ui.colors.Colors.background
                val arrowSize = scope.toPx(app.ui.theme.Sizes.arrowSize)
                val arrowBits = arrowSize.toRawBits().toLong()
                // The fourth argument packs arrowSize into both halves, so the same pixel value
                // appears as x and as y. The low half is masked for the same sign-extension reason
                // as startOffset, while shl 32 on its own already pushes the extended bits out.
                scope.drawSegment(color, startOffset, rectSize, (arrowSize.toRawBits().toLong() and 0xffffffffL) or (arrowBits shl 32), app.draw.TextDecorationNone.value)
                return kotlin.Unit
            }
            19 -> {
                val item = p1 as app.ui.list.ListItemState
                // Returns the item's value as it is.
                return item.value
            }
            20 -> {
                val module = p1 as app.di.dsl.ModuleBuilder
                val factory1 = app.di.modules2.ModuleDefinitions(20)
                // StartupService is registered and also added to module.eagerDefinitions.
                val beanDef1 = app.di.instance.SingleDefinition(app.di.core.BeanDefinition(app.di.registry.QualifierConstants.root, app.startup.StartupService::class, null, factory1, app.di.core.BindingKind.Singleton))
                module.add(beanDef1)
                module.eagerDefinitions.add(beanDef1)
                val factory2 = app.di.modules2.ModuleDefinitions(21)
                // ContinuityRepository goes through registerSingle and is not added to
                // eagerDefinitions in this branch.
                app.di.helpers.ModuleHelpers.registerSingle(app.di.core.BeanDefinition(app.di.registry.QualifierConstants.root, continuity.ContinuityRepository::class, null, factory2, app.di.core.BindingKind.Singleton), module)
                return kotlin.Unit
            }
            21 -> {
                val module = p1 as app.di.dsl.ModuleBuilder
                // Registers four Factory bindings for chapter loading with ModuleDefinitions 25 to
                // 28 in order; the last goes through a_2.q.
                val factory1 = app.di.modules2.ModuleDefinitions(25)
                val rootQual = app.di.registry.QualifierConstants.root
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.content.loader.ChapterSourceLoader::class, null, factory1, app.di.core.BindingKind.Factory)))
                val factory2 = app.di.modules2.ModuleDefinitions(26)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.content.loader.ChapterResolver::class, null, factory2, app.di.core.BindingKind.Factory)))
                val factory3 = app.di.modules2.ModuleDefinitions(27)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.content.loader.ChapterSyncer::class, null, factory3, app.di.core.BindingKind.Factory)))
                val factory4 = app.di.modules2.ModuleDefinitions(28)
                com.google.android.gms.internal.atv_ads_framework.a_2.q(app.di.core.BeanDefinition(rootQual, app.content.loader.ChapterSyncService::class, null, factory4, app.di.core.BindingKind.Factory), module)
                return kotlin.Unit
            }
            22 -> {
                val module = p1 as app.di.dsl.ModuleBuilder
                val mainFactory = app.di.modules2.ModuleDefinitions(22)
                val rootQual = app.di.registry.QualifierConstants.root
                // ProgressCache is the eager singleton of this branch, recorded in
                // eagerDefinitions right after it is added.
                val mainDef = app.di.instance.SingleDefinition(app.di.core.BeanDefinition(rootQual, app.cache.ProgressCache::class, null, mainFactory, app.di.core.BindingKind.Singleton))
                module.add(mainDef)
                module.eagerDefinitions.add(mainDef)
                val factory1 = app.di.modules2.ModuleDefinitions(23)
                // ListenProgressRepository is a plain singleton, and ChapterPositionUpdater below
                // is a factory passed through a_2.q.
                val def1 = app.di.instance.SingleDefinition(app.di.core.BeanDefinition(rootQual, listen.ListenProgressRepository::class, null, factory1, app.di.core.BindingKind.Singleton))
                module.add(def1)
                val factory2 = app.di.modules2.ModuleDefinitions(24)
                com.google.android.gms.internal.atv_ads_framework.a_2.q(app.di.core.BeanDefinition(rootQual, app.content.loader.ChapterPositionUpdater::class, null, factory2, app.di.core.BindingKind.Factory), module)
                return kotlin.Unit
            }
            23 -> {
                val param = p1 as app.db.QueryBinder
                // Returns the result of bind on the binder, with no other work in this branch.
                return param.bind()
            }
            24 -> {
                val builder = p1 as app.ui.constraint.ConstraintSetBuilder
                // Each AnchorHolder is made from a string id. The same holder objects are passed
                // both as targets of constrain and inside the other anchors' blocks, so every
                // constraint refers to instances the builder already has.
                val codeAndStepsContainer = app.ui.anchor.AnchorHolder("codeAndStepsContainer")
                val orDivider = app.ui.anchor.AnchorHolder("orDivider")
                val buttonSection = app.ui.anchor.AnchorHolder("buttonSection")
                // codeAndStepsContainer is constrained with reference to orDivider alone.
                // orDivider and buttonSection each get a ConstrainLambda that holds the other two
                // anchors, told apart by its last argument, 0 or 1.
                builder.constrain(codeAndStepsContainer, app.dispatch2.SwitchFunction(orDivider, 7))
                builder.constrain(orDivider, app.auth.info.ConstrainLambda(codeAndStepsContainer, buttonSection, 0))
                builder.constrain(buttonSection, app.auth.info.ConstrainLambda(codeAndStepsContainer, orDivider, 1))
                return kotlin.Unit
            }
            25 -> {
                val module = p1 as app.di.dsl.ModuleBuilder
                // Registers eight playback Factory bindings: DefinitionDispatcher 22, 23, 24 and
                // 26 to 29, plus DefinitionFactory(0) for SpeedRepository, which goes last through
                // a_2.q; DefinitionDispatcher 25 is used by index 26 instead.
                val factory1 = app.norrelor.di.DefinitionDispatcher(22)
                val rootQual = app.di.registry.QualifierConstants.root
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.playback3.MediaRepository::class, null, factory1, app.di.core.BindingKind.Factory)))
                val factory2 = app.norrelor.di.DefinitionDispatcher(23)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.playback3.PlaybackStateGuard::class, null, factory2, app.di.core.BindingKind.Factory)))
                val factory3 = app.norrelor.di.DefinitionDispatcher(24)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.playback3.MetadataRepository::class, null, factory3, app.di.core.BindingKind.Factory)))
                val factory4 = app.norrelor.di.DefinitionDispatcher(26)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.playback3.AnalyticsTracker::class, null, factory4, app.di.core.BindingKind.Factory)))
                val factory5 = app.norrelor.di.DefinitionDispatcher(27)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.playback3.ProgramSchedule::class, null, factory5, app.di.core.BindingKind.Factory)))
                val factory6 = app.norrelor.di.DefinitionDispatcher(28)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.playback3.SleepTimer::class, null, factory6, app.di.core.BindingKind.Factory)))
                val factory7 = app.norrelor.di.DefinitionDispatcher(29)
                module.add(app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.playback3.AnalyticsTracker2::class, null, factory7, app.di.core.BindingKind.Factory)))
                val factory8 = player.metadata.DefinitionFactory(0)
                com.google.android.gms.internal.atv_ads_framework.a_2.q(app.di.core.BeanDefinition(rootQual, app.playback3.SpeedRepository::class, null, factory8, app.di.core.BindingKind.Factory), module)
                return kotlin.Unit
            }
            26 -> {
                val module = p1 as app.di.dsl.ModuleBuilder
                val factory1 = app.norrelor.di.DefinitionDispatcher(25)
                val rootQual = app.di.registry.QualifierConstants.root
                // DownloadSyncContext is registered, marked eager, and then also bound to its own
                // class and to EventBus, in the same way as TargetspotAdsLoader at index 11.
                val holder = app.di.instance.SingleDefinition(app.di.core.BeanDefinition(rootQual, app.download.DownloadSyncContext::class, null, factory1, app.di.core.BindingKind.Singleton))
                module.add(holder)
                module.eagerDefinitions.add(holder)
                // Extra types this singleton is also bound to
                val newArray = arrayOf(app.download.DownloadSyncContext::class, app.events.EventBus::class)
                val definitionCopy = holder.definition
                val currentF = definitionCopy.secondaryTypes
                // Capacity is the existing entries plus two; the old entries stay first and the
                // new types follow in array order.
                val mutableList = ArrayList<kotlin.reflect.KClass<*>>(currentF.size + newArray.size)
                mutableList.addAll(currentF)
                app.util.ArrayExtensions.addAll(mutableList, newArray)

                // The new list replaces secondaryTypes on the wrapped definition, so later reads
                // through holder see both added types.
                definitionCopy.secondaryTypes = mutableList

                // Each added type is linked under the definition's current qualifier and scope
                // qualifier, pointing back at the same holder.
                for (elem in newArray) {
                    module.link(app.di.keys.DefinitionKeys.indexKey(elem, definitionCopy.qualifier, definitionCopy.scopeQualifier), holder)
                }
                // SunsetPreroll and PlayerCoordinator are plain singletons; PlaybackNotifier,
                // which follows, is eager as well.
                val factory2 = app.norrelor.di.DefinitionDispatcher(8)
                val module2 = app.di.instance.SingleDefinition(app.di.core.BeanDefinition(rootQual, app.preroll.SunsetPreroll::class, null, factory2, app.di.core.BindingKind.Singleton))
                module.add(module2)
                val factory3 = app.norrelor.di.DefinitionDispatcher(14)
                val module3 = app.di.instance.SingleDefinition(app.di.core.BeanDefinition(rootQual, app.playerhub.PlayerCoordinator::class, null, factory3, app.di.core.BindingKind.Singleton))
                module.add(module3)
                val factory4 = app.norrelor.di.DefinitionDispatcher(15)
                val module4 = app.di.instance.SingleDefinition(app.di.core.BeanDefinition(rootQual, app.download.PlaybackNotifier::class, null, factory4, app.di.core.BindingKind.Singleton))
                val def5Holder = module4
                module.add(def5Holder)
                // PlaybackNotifier is the second eager singleton of this branch, after
                // DownloadSyncContext.
                module.eagerDefinitions.add(def5Holder)
                val factory5 = app.norrelor.di.DefinitionDispatcher(16)
                val module5 = app.di.instance.SingleDefinition(app.di.core.BeanDefinition(rootQual, app.player.ExoPlayerProvider::class, null, factory5, app.di.core.BindingKind.Singleton))
                module.add(module5)
                val factory6 = app.norrelor.di.DefinitionDispatcher(17)
                val module6 = app.di.instance.SingleDefinition(app.di.core.BeanDefinition(rootQual, app.playback.PlayerEventHub::class, null, factory6, app.di.core.BindingKind.Singleton))
                val def7Holder = module6
                module.add(def7Holder)

                // PlayerEventHub is also bound to MediaSourceListener and PlayerStateListener
                // through the same append-then-link steps; unlike the DownloadSyncContext case,
                // its own class is not in the array.
                val array2 = arrayOf(app.player.MediaSourceListener::class, app.playerstate.PlayerStateListener::class)
                val definition2 = def7Holder.definition
                val currentF2 = definition2.secondaryTypes
                val mutableList2 = ArrayList<kotlin.reflect.KClass<*>>(currentF2.size + array2.size)
                mutableList2.addAll(currentF2)
                app.util.ArrayExtensions.addAll(mutableList2, array2)

                definition2.secondaryTypes = mutableList2

                // Only the two listener types are linked, each to def7Holder, under the
                // definition's qualifier and scope qualifier.
                for (elem in array2) {
                    module.link(app.di.keys.DefinitionKeys.indexKey(elem, definition2.qualifier, definition2.scopeQualifier), def7Holder)
                }
                val factory7 = app.norrelor.di.DefinitionDispatcher(18)
                // RemoteDataSourceFactory is an unnamed singleton, separate from the two named
                // DataSourceFactory bindings that follow.
                val factory8 = app.di.instance.SingleDefinition(app.di.core.BeanDefinition(rootQual, app.datasource.remote.RemoteDataSourceFactory::class, null, factory7, app.di.core.BindingKind.Singleton))
                module.add(factory8)
                val factory9 = app.norrelor.di.DefinitionDispatcher(19)
                // The two DataSourceFactory singletons differ only by their names, one remote and
                // one local, so a lookup has to pass the matching name to get either one.
                val def10 = app.di.instance.SingleDefinition(app.di.core.BeanDefinition(rootQual, app.datasource.DataSourceFactory::class, app.di.qualifiers.NamedQualifier("privateRemoteDataSourceFactory"), factory9, app.di.core.BindingKind.Singleton))
                module.add(def10)
                val factory10 = app.norrelor.di.DefinitionDispatcher(20)
                val def11 = app.di.instance.SingleDefinition(app.di.core.BeanDefinition(rootQual, app.datasource.DataSourceFactory::class, app.di.qualifiers.NamedQualifier("privateLocalDataSourceFactory"), factory10, app.di.core.BindingKind.Singleton))
                module.add(def11)
                val factory11 = app.norrelor.di.DefinitionDispatcher(21)
                val def12 = app.di.instance.SingleDefinition(app.di.core.BeanDefinition(rootQual, app.mediaitems.MediaItemStore::class, null, factory11, app.di.core.BindingKind.Singleton))
                module.add(def12)
                val factory12 = player.metadata.DefinitionFactory(1)
                // From here the factories switch to DefinitionFactory 1 to 7, for the named
                // MediaSourceFactory and the autoplay, teardown, queue and seek bindings, and then
                // return to DefinitionDispatcher 5, 6, 7 and 9 to 13.
                val factoryDef12 = app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.source.MediaSourceFactory::class, app.di.qualifiers.NamedQualifier("privateLocalNorrelorMediaSourceFactory"), factory12, app.di.core.BindingKind.Factory))
                module.add(factoryDef12)
                val factory13 = player.metadata.DefinitionFactory(2)
                val factoryDef13 = app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.playback3.AutoplayController::class, null, factory13, app.di.core.BindingKind.Factory))
                module.add(factoryDef13)
                val factory14 = player.metadata.DefinitionFactory(3)
                val factoryDef14 = app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.playback3.AutoplayResumer::class, null, factory14, app.di.core.BindingKind.Factory))
                module.add(factoryDef14)
                val factory15 = player.metadata.DefinitionFactory(4)
                val factoryDef15 = app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.playback3.AutoplayTrigger::class, null, factory15, app.di.core.BindingKind.Factory))
                module.add(factoryDef15)
                val factory16 = player.metadata.DefinitionFactory(5)
                val factoryDef16 = app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.playback3.PlaybackTeardown::class, null, factory16, app.di.core.BindingKind.Factory))
                module.add(factoryDef16)
                val factory17 = player.metadata.DefinitionFactory(6)
                val factoryDef17 = app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.playback3.QueueController::class, null, factory17, app.di.core.BindingKind.Factory))
                module.add(factoryDef17)
                val factory18 = player.metadata.DefinitionFactory(7)
                val factoryDef18 = app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.playback3.SeekController::class, null, factory18, app.di.core.BindingKind.Factory))
                module.add(factoryDef18)
                val factory19 = app.norrelor.di.DefinitionDispatcher(5)
                // DefinitionDispatcher 8 is skipped in this run because it already serves
                // SunsetPreroll above.
                val factoryDef19 = app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.playback3.ProgramInfoLoader::class, null, factory19, app.di.core.BindingKind.Factory))
                module.add(factoryDef19)
                val factory20 = app.norrelor.di.DefinitionDispatcher(6)
                val factoryDef20 = app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.playback3.ChapterListRepository::class, null, factory20, app.di.core.BindingKind.Factory))
                module.add(factoryDef20)
                val factory21 = app.norrelor.di.DefinitionDispatcher(7)
                val factoryDef21 = app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.playback3.StreamSelector::class, null, factory21, app.di.core.BindingKind.Factory))
                module.add(factoryDef21)
                val factory22 = app.norrelor.di.DefinitionDispatcher(9)
                val factoryDef22 = app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.playback3.ArtworkLoader::class, null, factory22, app.di.core.BindingKind.Factory))
                module.add(factoryDef22)
                val factory23 = app.norrelor.di.DefinitionDispatcher(10)
                val factoryDef23 = app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.playback3.TargetspotAdLoader::class, null, factory23, app.di.core.BindingKind.Factory))
                module.add(factoryDef23)
                val factory24 = app.norrelor.di.DefinitionDispatcher(11)
                val factoryDef24 = app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.playback3.NextQueueItemResolver::class, null, factory24, app.di.core.BindingKind.Factory))
                module.add(factoryDef24)
                val factory25 = app.norrelor.di.DefinitionDispatcher(12)
                val factoryDef25 = app.di.instance.FactoryDefinition(app.di.core.BeanDefinition(rootQual, app.playback3.PreviousQueueItemResolver::class, null, factory25, app.di.core.BindingKind.Factory))
                module.add(factoryDef25)
                val factory26 = app.norrelor.di.DefinitionDispatcher(13)
                // StationListState is the last binding and goes through a_2.q, like the closing
                // Factory bindings of the other module branches.
                com.google.android.gms.internal.atv_ads_framework.a_2.q(app.di.core.BeanDefinition(rootQual, app.playback3.StationListState::class, null, factory26, app.di.core.BindingKind.Factory), module)
                return kotlin.Unit
            }
            27 -> {
                // Accepts null or a SetupSpec and does nothing else; an argument of any other type
                // throws.
                p1 as app.ui.init.SetupSpec?
                return kotlin.Unit
            }
            28 -> {
                // Returns the argument cast to NavHost, null included.
                val host = p1 as app.ui.nav.NavHost?
                return host
            }
            else -> {
                // Every index not matched above lands here; p1 must be a non-null Long or the cast
                // throws, and the value is otherwise ignored.
                p1 as Long
                return kotlin.Unit
            }
        }
    }
}
