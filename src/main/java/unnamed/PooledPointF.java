package unnamed;

import com.github.mikephil.charting.utils.ObjectPool;

public final class PooledPointF extends ObjectPool.Poolable {
	/**
	 * The pool starts with capacity 32 and uses this instance as its prototype.
	 */
	public static final ObjectPool POOL = ObjectPool.create(32, new PooledPointF());
	public float pointX;
	public float pointY;
	
	static {
		POOL.setReplenishPercentage(0.5F);
	}
	
	public PooledPointF() {
		pointX = 0F;
		pointY = 0F;
	}
	
	/**
	 * Return a pooled {@code PooledPointF} instance set to the given coordinates.
	 * @return the pooled object
	 */
	public static PooledPointF obtain(float x, float y) {
		// An acquired instance may still hold an earlier caller's coordinates, so both fields are
		// always overwritten.
		PooledPointF point = (PooledPointF) POOL.get();
		point.pointX = x;
		point.pointY = y;
		return point;
	}
	
	/**
	 * Return a {@code PooledPointF} to its pool for reuse.
	 * @param point the object to be recycled
	 */
	public static void recycle(PooledPointF point) {
		// The caller must not use the point after it is released.
		POOL.recycle(point);
	}
	@Override
	public final ObjectPool.Poolable instantiate() {
		return new PooledPointF();
	}

	public PooledPointF(int unused) {
	}
}
