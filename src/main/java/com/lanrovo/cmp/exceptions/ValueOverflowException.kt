/*
 * Runtime exception that records the offending value, the limit it passed and, optionally, the
 * field involved. Each is held as an Optional so that the no-argument constructor can leave all
 * three empty.
 */
package com.lanrovo.cmp.exceptions

import com.lanrovo.cmp.utils.tcf.helper.FieldDefs
import java.util.Optional

class ValueOverflowException : RuntimeException {
    val field: Optional<FieldDefs>
    private val max: Optional<Long>
    private val value: Optional<Long>

    constructor() {
        field = Optional.empty()
        max = Optional.empty()
        value = Optional.empty()
    }

    constructor(value: Long, max: Long) {
        this.max = Optional.of(max)
        this.value = Optional.of(value)
        field = Optional.empty()
    }

    constructor(value: Long, max: Long, field: FieldDefs?) {
        this.max = Optional.of(max)
        this.value = Optional.of(value)
        // A null field gives an empty Optional.
        this.field = Optional.ofNullable(field)
    }

    /**
     * Prints the Optional wrappers themselves, so present values appear as Optional[...] and
     * missing ones as Optional.empty.
     */
    override fun toString(): String {
        return "ValueOverflowException [field=${field}, max=${max}, value=${value}]"
    }
}
