/*
 * Holds five services (host configuration, clock, authentication repository, reporter and cache)
 * in final fields that the constructor assigns once, with no null checks or other logic.
 */
package app.deps;

import app.account.AuthRepository;
import app.account.Clock;
import app.cache.Cache;
import app.host.HostConfig;
import app.report.Reporter;

public final class AppDependencies {

   public final HostConfig host;
   public final Clock clock;
   public final AuthRepository transport;
   public final Reporter reporter;
   public final Cache cache;

   public AppDependencies(HostConfig host, Clock clock, AuthRepository transport, Reporter reporter, Cache cache) {
      this.host = host;
      this.clock = clock;
      this.transport = transport;
      this.reporter = reporter;
      this.cache = cache;
   }
}
