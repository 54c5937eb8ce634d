/*
 * Shared, lazily created CoversUpdater; without init it uses a CachedUpdateStrategy with no proxy
 * and cache size 100.
 */
package corelib.image;

public class CoversUpdaterSingleton {
	private static CoversUpdater instance_ = null;
	private static UpdateStrategy updateStrategy_ = null;

	public static CoversUpdater getInstance() {
		if (updateStrategy_ == null)
			updateStrategy_ = new CachedUpdateStrategy(null, 100);

		if (instance_ == null)
			instance_ = new CoversUpdater(updateStrategy_);

		return instance_;
	}

	/**
	 * Only takes effect if called before the first getInstance, since the instance keeps the
	 * strategy it was built with.
	 */
	public static void init(UpdateStrategy updateStrategy) {
		updateStrategy_ = updateStrategy;
	}
}
