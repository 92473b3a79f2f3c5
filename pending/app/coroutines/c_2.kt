/*
 * Keeps a left-nested chain of c_2 nodes: each node holds one g_2 in q and the rest of the chain
 * in p, which ends in a value that is not a c_2. h walks from the outermost node leftwards and
 * returns the first non-null match. q(key) rebuilds the chain without the first matching node. z
 * folds from the innermost end outward, and w merges a chain into another one through z.
 */
package app.coroutines

import java.io.Serializable
import t5.p_2

internal class c_2(
    val q: g_2,
    val p: i_2
) : i_2, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is c_2) {
            return false
        }
        // Both chains must hold the same number of elements
        var otherSize = 2
        // Counting starts at 2 for this node's q plus the final non-c_2 tail, and each nested c_2
        // adds one; a three-node chain ending in a g_2 counts 4.
        var otherLeft = other.p
        while (otherLeft is c_2) {
            otherSize++
            otherLeft = otherLeft.p
        }
        var size = 2
        var left = p
        while (left is c_2) {
            size++
            left = left.p
        }
        if (otherSize != size) {
            return false
        }
        // Every element of this chain must be found in the other one
        var curr = this
        while (true) {
            if (other.h(curr.q.key) != curr.q) {
                return false
            }
            val next = curr.p
            if (next is c_2) {
                curr = next
            } else {
                // The tail is cast to g_2 here, so equals expects chains that end in a g_2.
                return other.h((next as g_2).key) == next
            }
        }
    }

    override fun <E : g_2> h(key: h<E>): E? {
        var combinedContext = this
        while (true) {
            val e = combinedContext!!.q.h(key)
            if (e != null) {
                return e
            }
            val c = combinedContext.p
            if (c is c_2) {
                combinedContext = c
                continue
            }
            return c.h(key)
        }
    }

    override fun hashCode(): Int {
        return p.hashCode() + q.hashCode()
    }

    override fun q(key: h<*>): i_2 {
        if (q.h(key) != null) {
            return p
        }
        val newLeft = p.q(key)
        // When nothing was removed from p this node is reused. If p shrank to j_2.p, only q is
        // left and it is returned alone.
        return if (newLeft === p) {
            this
        } else if (newLeft === j_2.p) {
            q
        } else {
            c_2(
                q,
                newLeft
            )
        }
    }

    override fun toString(): String {
        return "[" + z("", b_2.q) + "]"
    }

    override fun w(context: i_2): i_2 {
        return if (context === j_2.p) this else context.z(this, b_2.r)
    }

    public override fun <R> z(initial: R, operation: p_2<R, g_2, R>): R {
        // The left side is folded first, so q is applied last and the fold runs innermost to
        // outermost.
        return operation.e(p.z(initial, operation), q)
    }
}
