/*
 * Wraps the platform WindowInsets.Builder behind the shared insets-builder base. Each setter
 * converts an InsetsRect to platform Insets and forwards it to the builder, and build() turns the
 * platform result back into WindowInsets2. The copying constructor starts from the source's
 * platform insets when toWindowInsets() returns some, and otherwise from an empty builder.
 */
package unnamed;

import android.view.WindowInsets;

public class ApiWindowInsetsBuilder extends WindowInsetsBuilderBase {
	public final WindowInsets.Builder builder;

	public ApiWindowInsetsBuilder() {
		this.builder = InsetsBuilders.createBuilder();
	}

	public ApiWindowInsetsBuilder(WindowInsets2 insets) {
		super(insets);
		WindowInsets windowInsets = insets.toWindowInsets();
		this.builder = (windowInsets != null ? InsetsBuilders.createBuilderFrom(windowInsets) : InsetsBuilders.createBuilder());
	}

	@Override
	public WindowInsets2 build() {
		// Runs first so the per-type insets gathered in the base reach the builder before it is
		// built. The result's impl then gets those same insets as overrides, no root insets, and
		// both states.
		this.applyInsetTypes();
		WindowInsets2 build = WindowInsets2.fromWindowInsets(this.builder.build(), null);
		build.impl.setOverriddenInsets(this.insetsByType);
		build.impl.setRootInsets(null);
		build.impl.setPrimaryState(this.primaryState);
		build.impl.setSecondaryState(this.secondaryState);
		return build;
	}

	@Override
	public void setMandatorySystemGestureInsets(InsetsRect insets) {
		this.builder.setMandatorySystemGestureInsets(insets.toPlatformInsets());
	}

	@Override
	public void setStableInsets(InsetsRect insets) {
		this.builder.setStableInsets(insets.toPlatformInsets());
	}

	@Override
	public void setSystemGestureInsets(InsetsRect insets) {
		this.builder.setSystemGestureInsets(insets.toPlatformInsets());
	}

	@Override
	public void setSystemWindowInsets(InsetsRect insets) {
		this.builder.setSystemWindowInsets(insets.toPlatformInsets());
	}

	@Override
	public void setTappableElementInsets(InsetsRect insets) {
		this.builder.setTappableElementInsets(insets.toPlatformInsets());
	}
}
