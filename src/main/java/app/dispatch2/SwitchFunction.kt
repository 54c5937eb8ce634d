/*
 * Maps one argument to one result for one of 29 numbered kinds of callback, or for a fallback, so
 * that many one-line callbacks can share a single EventHandler class. Each instance holds a fixed
 * target and a kind code set at construction. Every call to invoke picks one branch by kind, casts
 * target and the argument to the types that branch expects, and either returns a value or does a
 * side effect and returns Unit. A target or argument of the wrong type for the kind throws
 * ClassCastException at its cast. Instances keep no state beyond the two constructor values.
 */
package app.dispatch2

import app.callbacks.ConstraintModifier
import app.search.SectionsSearchQuery
import category.CategoryDto
import measure.SizeReader
import app.settings.ToggleItem
import app.settings.ToggleRow
import app.offline2.OfflineChapterByUserQuery
import app.offline2.OfflineChapterQuery
import app.offline2.QueryIdHolder
import app.offline2.QueryValueHolder
import buffer.BufferGrower
import events.EventHandler
import query.QueryBinder
import query.StringSetHolder
import stream.StreamErrorState
import app.catalog.ItemHolder
import app.dispatch3.CompletableTask
import lookup.ItemLookup
import car.movement.MovementTracker
import anchors.AnchorHolder
import app.coroutines.dispatch.ConstraintLinker
import constraints.ConstraintAnchor
import constraints.ConstraintReference
import constraints.ConstraintScope
import constraints.ConstraintWidgetRule
import constraints.ParentCoordinates
import collections.AbstractMapBase
import views.ViewHolderRef
import typeinfo.TypeProjection

import android.content.Context
import android.view.View

import com.google.android.gms.tasks.CancellationTokenSource

import java.io.IOException
import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.future.FutureKt
import kotlinx.coroutines.guava.ListenableFutureKt
import kotlinx.coroutines.tasks.TasksKt
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.modules.SerializersModuleCollector

// Single handler class shared by several small lambdas; [kind] selects which body runs.
internal class SwitchFunction(
    private val target: Any,
    private val kind: Int,
) : EventHandler {
    /**
     * Branches on kind on every call. Kinds 0 to 28 each have their own body, and any other value
     * goes to the final else branch.
     */
    override fun invoke(rawArg: Any?): Any? {
        val arg = rawArg
        when (kind) {
            0 -> {
                // Returns the key of the category at index i, so an index past the end of
                // categories fails in the list lookup.
                val i = arg as Int
                return ((target as ItemHolder).categories[i] as CategoryDto).key()
            }
            1 -> {
                // Kinds 1 and 2 both add the string to a set, so adding a value that is already
                // there leaves the set unchanged.
                val v = arg as String
                (target as StringSetHolder).values.add(v)
                return Unit
            }
            2 -> {
                val v = arg as String
                (target as LinkedHashSet<String>).add(v)
                return Unit
            }
            3 -> {
                // The Boolean argument is cast but its value does not decide the outcome: the
                // item's onClick runs whether it is true or false, and kind 4 does the same for a
                // ToggleRow.
                val b = arg as Boolean
                val ti = target as ToggleItem
                ti.onClick.invoke()
                return Unit
            }
            4 -> {
                val b = arg as Boolean
                val tr = target as ToggleRow
                tr.onClick.invoke()
                return Unit
            }
            5 -> {
                val i = arg as Int
                // Looks up section i and returns the id of that section's header.
                return ((target as SectionsSearchQuery).sections[i] as ItemHolder).header.id
            }
            6 -> {
                val c = arg as Context
                // The Context argument must be a Context for the cast to pass, but the result is
                // always the view already held by the target.
                return (target as ViewHolderRef).view
            }
            7 -> {
                val scope = arg as ConstraintScope
                // Links the scope's start anchor to its parent's anchor and its end anchor to the
                // target's anchor. It then adds one widget rule and one modifier to the scope's
                // rules, in that order.
                ConstraintLinker.linkTo(
                    scope.startAnchor,
                    scope.parent.anchor as ConstraintAnchor,
                )
                ConstraintLinker.linkTo(
                    scope.endAnchor,
                    (target as AnchorHolder).anchor as ConstraintAnchor,
                )
                scope.rules.add(
                    ConstraintWidgetRule(
                        scope,
                        ConstraintReference(ParentCoordinates.DEFAULT),
                        1,
                    ),
                )
                scope.rules.add(
                    ConstraintModifier(scope, 3.0f, 2),
                )
                return Unit
            }
            8 -> {
                val reader = arg as SizeReader
                // The int is multiplied by 0.65 as a float and truncated toward zero, so a lower
                // half of 200 gives 130 and a lower half of 1 gives 0. A lower half with its top
                // bit set becomes a negative int after the mask, which gives a negative size.
                val scale = 0.65f
                // The lower 32 bits of the packed size, scaled down.
                val dim = ((reader.packedSize().toLong() and 4294967295L).toInt() * scale).toInt()
                (target as BufferGrower).grow(dim)
                return Unit
            }
            9 -> {
                // Kinds 9 and 10 print a collection or map that contains itself as a placeholder
                // string instead of converting it again, so the text conversion does not recurse
                // into itself without end.
                return if (arg === target) "(this Collection)" else arg.toString()
            }
            10 -> {
                val entry = arg as Map.Entry<*, *>
                val c = target as AbstractMapBase
                val sb = StringBuilder()
                val key = entry.key
                // Checks the key and the value against the map separately, so an entry such as map
                // to 5 prints as "(this Map)=5".
                sb.append(if (key === c) "(this Map)" else key.toString())
                sb.append('=')
                val value = entry.value
                sb.append(if (value === c) "(this Map)" else value.toString())
                return sb.toString()
            }
            11 -> {
                // Any IOException only sets the error flag. The exception itself is not stored, so
                // later checks see only that an error happened.
                val t = arg as IOException
                (target as StreamErrorState).hasErrors = true
                return Unit
            }
            12 -> {
                val binder = arg as QueryBinder
                // Binds the chapter key to parameter 0. Kind 14 binds the same value in the same
                // way.
                binder.bindString(0, (target as OfflineChapterQuery).key)
                return Unit
            }
            13 -> {
                val binder = arg as QueryBinder
                val q = target as OfflineChapterByUserQuery
                // Binds parameter 0 to the permalink and parameter 1 to the user id, so the query
                // is expected to have these two parameters in that order.
                binder.bindString(0, q.permalink)
                binder.bindString(1, q.userId)
                return Unit
            }
            14 -> {
                val binder = arg as QueryBinder
                binder.bindString(0, (target as OfflineChapterQuery).key)
                return Unit
            }
            15 -> {
                val binder = arg as QueryBinder
                // Binds the numeric id as a long to parameter 0. Kinds 16 and 17 instead bind the
                // holder's string value to parameter 0.
                binder.bindLong(0, (target as QueryIdHolder).id)
                return Unit
            }
            16 -> {
                val binder = arg as QueryBinder
                binder.bindString(0, (target as QueryValueHolder).value)
                return Unit
            }
            17 -> {
                val binder = arg as QueryBinder
                binder.bindString(0, (target as QueryValueHolder).value)
                return Unit
            }
            18 -> {
                // Writes the Boolean straight into the tracker's parked state.
                val v = arg as Boolean
                (target as MovementTracker).parkedState.value = v
                return Unit
            }
            19 -> {
                val i = arg as Int
                // Returns whatever the lookup reports as the key for position i.
                return (target as ItemLookup).keyAt(i)
            }
            20 -> {
                // Renders a type projection as "*", "T", "in T" or "out T".
                val projection = arg as TypeProjection
                // A null variance means a star projection, so "*" is returned before the type is
                // read.
                val v = projection.variance ?: return "*"
                val tp = projection.type
                // A null type makes s the string "null". Otherwise, when a(true) gives null, the
                // type's own toString is used.
                val s = tp?.a(true) ?: tp.toString()
                return when (v.ordinal) {
                    0 -> s
                    1 -> "in $s"
                    2 -> "out $s"
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            21 -> {
                val t = arg as Throwable
                // Kinds 21 to 23 pass the throwable to a library helper together with the target
                // future, task or token source and return that helper's result unchanged.
                return FutureKt.a(target as CompletableFuture<*>, t)
            }
            22 -> {
                val t = arg as Throwable
                return ListenableFutureKt.b(target as CompletableTask, t)
            }
            23 -> {
                val t = arg as Throwable
                return TasksKt.c(target as CancellationTokenSource, t)
            }
            24 -> {
                val i = arg as Int
                // Kinds 24 to 28 pass the argument and the target's serializer or descriptor to a
                // serialization library helper and return its result.
                return SerialDescriptorImpl.b(target as SerialDescriptorImpl, i)
            }
            25 -> {
                val builder = arg as ClassSerialDescriptorBuilder
                return ObjectSerializer.a(target as ObjectSerializer<*>, builder)
            }
            26 -> {
                val i = arg as Int
                return PluginGeneratedSerialDescriptor.a(target as PluginGeneratedSerialDescriptor, i)
            }
            27 -> {
                val builder = arg as ClassSerialDescriptorBuilder
                return TripleSerializer.a(target as TripleSerializer<*, *, *>, builder)
            }
            28 -> {
                val list = arg as List<*>
                return SerializersModuleCollector.DefaultImpls.a(target as KSerializer<*>, list)
            }
            else -> {
                // The fallback for any kind outside 0 to 28 requires a Context argument and
                // returns the target itself as a View.
                val c = arg as Context
                val ref = target as View
                return ref
            }
        }
    }
}
