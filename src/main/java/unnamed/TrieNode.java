/*
 * Trie node keyed by the int keys of a KeySequence; each sequence is stored at the node its keys
 * lead to.
 */
package unnamed;

import android.util.SparseArray;

public final class TrieNode {
    public final SparseArray<TrieNode> children;
    public KeySequence value;

    public TrieNode(int initialCapacity) {
        this.children = new SparseArray(initialCapacity);
    }

    public final void insert(KeySequence translation, int index, int length) {
        int k = translation.keyAt(index);
        TrieNode child = (TrieNode) this.children.get(k);
        if (child == null) {
            child = new TrieNode(1);
            this.children.put(translation.keyAt(index), child);
        }
        // length acts as the last index walked: insert(t, 0, 1) descends by the keys at 0 and 1,
        // then stores t on the second child.
        if (length > index) {
            child.insert(translation, index + 1, length);
        } else {
            child.value = translation;
        }
    }
}
