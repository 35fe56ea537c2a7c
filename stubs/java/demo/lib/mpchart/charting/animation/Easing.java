/* Small working replacement for the chart library vendored under demo.lib.mpchart: not the library itself. */
package demo.lib.mpchart.charting.animation;

public class Easing {

	public enum EasingOption {
		Linear, EaseInOutQuad;

		/** The eased fraction for a linear time fraction t in [0, 1]. */
		public float ease(float t) {
			if (this == Linear) {
				return t;
			}
			return t < 0.5f ? 2 * t * t : 1 - (float) Math.pow(-2 * t + 2, 2) / 2;
		}
	}
}
