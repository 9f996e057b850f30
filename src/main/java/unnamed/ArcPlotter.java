/*
 * Adds to the OutlinePath an arc of radius `radius` times `grade`, passing 180 and 90 as its angle
 * arguments. It then draws a line to (radius2, 0), since sin 90° is 1 and sin 0° is 0.
 */
package unnamed;

public abstract class ArcPlotter {
    public void plotArc(OutlinePath pen, float radius, float grade) {
        float radius2 = grade * radius;
        float degrees = 180.0F;
        float startAngle = 90.0F;
        pen.addArc(radius2, degrees, startAngle);
        double sin;
        float x1;
        float y1;
        sin = Math.sin(Math.toRadians((double)90.0F));
        x1 = (float)(sin * (double)radius2);
        sin = Math.sin(Math.toRadians((double)0.0F));
        y1 = (float)(sin * (double)radius2);
        pen.lineTo(x1, y1);
    }

}
