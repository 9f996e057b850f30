/*
 * Per-child layout parameters for a CoordinatorLayout: gravity, anchor, keyline, inset edges and
 * an attached behavior. The XML constructor reads these from styled attributes. If a behavior
 * class name is given, it resolves the name, builds the behavior through a reflective (Context,
 * AttributeSet) constructor cached per thread, and attaches the behavior to these params. The
 * other constructors set the same defaults but never create a behavior.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class CoordinatorParams extends ViewGroup.MarginLayoutParams {
	public int anchorGravity;

	public int gravity;

	public int keyline;

	public LayoutBehavior behavior;

	/**
	 * True once a behavior has been chosen, either by XML (even an empty name) or by setBehavior.
	 */
	public boolean behaviorResolved;

	public boolean didBlockInteraction;

	public boolean didAcceptNestedScrollNonTouch;

	public boolean didAcceptNestedScrollTouch;

	public View anchorView;

	public int anchorId;

	public final Rect bounds;

	public View dependencyView;

	public int insetEdge;

	public int dodgeInsetEdges;

	public int insetOffsetX;

	public int insetOffsetY;

	/**
	 * Index 0 returns the touch nested-scroll flag and 1 the non-touch flag; any other value
	 * returns false.
	 */
	public final boolean getBlockedFlagForEvent(int which) {
		switch (which) {
			case 1: {
				return this.didAcceptNestedScrollNonTouch;
			}
			case 0: {
				return this.didAcceptNestedScrollTouch;
			}
		}
		return false;
	}

	/**
	 * Passing the current instance again does nothing. Otherwise the old behavior is detached
	 * before the new one is stored and attached, so the two are never attached at once.
	 */
	public final void setBehavior(LayoutBehavior nextBehavior) {
		if (this.behavior != nextBehavior) {
			LayoutBehavior previous = this.behavior;
			if (previous != null) {
				previous.onDetached();
			}
			this.behavior = nextBehavior;
			this.behaviorResolved = true;
			if (nextBehavior != null) {
				nextBehavior.onAttached(this);
			}
		}
	}

	public CoordinatorParams(CoordinatorParams orig) {
		// The cast selects the MarginLayoutParams constructor, so only size and margins come from
		// orig; gravity, anchor, keyline and behavior are reset to defaults, not copied.
		super((ViewGroup.MarginLayoutParams) orig);
		this.gravity = 0;
		this.anchorGravity = 0;
		// -1 means no keyline; anchorId -1 matches View.NO_ID, meaning no anchor.
		this.keyline = -1;
		this.anchorId = -1;
		this.insetEdge = 0;
		this.dodgeInsetEdges = 0;
		this.bounds = new Rect();
	}

	public CoordinatorParams(ViewGroup.LayoutParams source) {
		super(source);
		this.gravity = 0;
		this.anchorGravity = 0;
		this.keyline = -1;
		this.anchorId = -1;
		this.insetEdge = 0;
		this.dodgeInsetEdges = 0;
		this.bounds = new Rect();
	}

	public CoordinatorParams(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.gravity = 0;
		this.anchorGravity = 0;
		this.keyline = -1;
		this.anchorId = -1;
		this.insetEdge = 0;
		this.dodgeInsetEdges = 0;
		this.bounds = new Rect();
		TypedArray a = context.obtainStyledAttributes(attrs, Styleables.COORDINATOR_LAYOUT_LAYOUT);
		this.gravity = a.getInteger(0, 0);
		this.anchorId = a.getResourceId(1, -1);
		this.anchorGravity = a.getInteger(2, 0);
		this.keyline = a.getInteger(6, -1);
		this.insetEdge = a.getInt(5, 0);
		this.dodgeInsetEdges = a.getInt(4, 0);
		boolean hasValue = a.hasValue(3);
		// The attribute's presence alone marks the behavior resolved, even when its value is empty
		// and no behavior is created.
		this.behaviorResolved = hasValue;
		if (hasValue) {
			String value = a.getString(3);
			LayoutBehavior result = null;
			String str = value;
			if (!TextUtils.isEmpty(str)) {
				// Name resolution: ".Foo" in app package a.b becomes "a.b.Foo"; "x.Foo" stays as
				// written; a bare "Foo" becomes "<D0>.Foo" only when CoordinatorLayout.D0 is
				// non-empty.
				if (str.startsWith(".")) {
					str = context.getPackageName() + str;
				} else if (str.indexOf('.') >= 0) {
				} else {
					String packageName = CoordinatorLayout.D0;
					if (!TextUtils.isEmpty(packageName)) {
						str = packageName + '.' + str;
					}
				}
				try {
					// The constructor cache is a per-thread map keyed by the fully qualified name,
					// so reflection lookups are not repeated on the same thread.
					ThreadLocal threadLocal = CoordinatorLayout.F0;
					Map map = (Map) threadLocal.get();
					if (map == null) {
						map = new HashMap();
						threadLocal.set(map);
					}
					Constructor constructor = (Constructor) map.get(str);
					Class[] parameterTypes = CoordinatorLayout.E0;
					if (constructor == null) {
						// Class.forName with false loads the class without initializing it.
						// getConstructor needs a public constructor taking the E0 parameter types.
						Constructor loaded = Class.forName(str, false, context.getClassLoader()).getConstructor(parameterTypes);
						loaded.setAccessible(true);
						map.put(str, loaded);
						constructor = loaded;
					}
					result = (LayoutBehavior) constructor.newInstance(new Object[]{context, attrs});
				} catch (Exception e) {
					// Any loading or construction error raises with the resolved class name; the
					// throw after it keeps the compiler from expecting a normal exit from the
					// catch block.
					Failures.raise("Could not inflate Behavior subclass ".concat(str), e);
					throw null;
				}
			}
			this.behavior = result;
		}
		// The TypedArray is recycled before onAttached runs.
		a.recycle();
		LayoutBehavior attached = this.behavior;
		if (attached != null) {
			attached.onAttached(this);
		}
	}

	public CoordinatorParams() {
		// -2 is WRAP_CONTENT for both width and height.
		super(-2, -2);
		this.gravity = 0;
		this.anchorGravity = 0;
		this.keyline = -1;
		this.anchorId = -1;
		this.insetEdge = 0;
		this.dodgeInsetEdges = 0;
		this.bounds = new Rect();
	}

	public CoordinatorParams(ViewGroup.MarginLayoutParams source) {
		super(source);
		this.gravity = 0;
		this.anchorGravity = 0;
		this.keyline = -1;
		this.anchorId = -1;
		this.insetEdge = 0;
		this.dodgeInsetEdges = 0;
		this.bounds = new Rect();
	}
}
