/*
 * Iterates the collection held by an ml1 owner. Before each hasNext and next it checks that the
 * owner still holds the same collection this iterator captured. remove goes through the underlying
 * iterator, then decrements the owner's count in k and calls zzb.
 */
package com.google.android.gms.internal.ads;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

class ll1 implements Iterator {
    final ml1 i;
    final Collection d;
    final Iterator c;

    ll1(ml1 owner, Iterator iterator) {
        this.i = owner;
        this.d = owner.d;
        this.c = iterator;
    }

    ll1(ml1 owner) {
        this.i = owner;
        this.d = owner.d;
        // Lists get a ListIterator; other collections get their plain iterator.
        this.c = d instanceof List ? ((List) d).listIterator() : d.iterator();
    }

    // fails if the owner's backing collection was replaced after this iterator was created
    final void a() {
        this.i.a();
        if (this.i.d != d) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean hasNext() {
        a();
        return c.hasNext();
    }

    @Override
    public final Object next() {
        a();
        return c.next();
    }

    @Override
    public final void remove() {
        c.remove();
        this.i.k.k--;
        this.i.zzb();
    }
}
