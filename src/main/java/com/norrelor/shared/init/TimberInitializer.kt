/*
 * Adds a new LogTree to AppLog's list of trees at app startup, with no initializer prerequisites.
 */
package com.norrelor.shared.init

import android.content.Context
import logging.AppLog
import logtree.LogTree
import startup.AppInitializer

class TimberInitializer : AppInitializer {

  override fun create(context: Context): Any {
    val tree = LogTree(0)
    require(tree !== AppLog.tree) { "Cannot plant Timber into itself." }
    synchronized(AppLog.trees) {
      AppLog.trees.add(tree)
      // Rebuilds the forest array under the same lock, so it always matches the list after each
      // add.
      AppLog.forest = AppLog.trees.toTypedArray()
    }
    return Unit
  }

  override fun dependencies(): List<Class<out AppInitializer>> {
    return ArrayList()
  }
}
