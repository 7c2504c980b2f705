/*
 * The static initializer builds every ConvolveOp once, when the class loads. kernel1D and kernel2D
 * sample gaussian1D and gaussian2D at each cell offset. gaussian1D and gaussian2D average the
 * normal density over a grid of points spaced 0.1 apart across one cell. The sampled weights are
 * then divided by their sum.
 */
package diagram.view;

import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;

/**
 * Precomputed Gaussian blur operations: for each of ten
 * standard deviations a pair of separable one-dimensional
 * kernels (horizontal and vertical) in separableKernels and
 * a square kernel in squareKernels. Kernel sizes range from
 * 5 to 15.
 */
 final class GaussianKernels{
 static ConvolveOp[][] separableKernels;
 static ConvolveOp[] squareKernels;
 static{
     final int count = 10;
     // Sizes and deviations pair up by index, so entry 0 is a 5-wide kernel with deviation 0.5 and
     // entry 9 is 15 wide with deviation 4.0.
     int[] sizes = new int[] {5, 7, 9, 9,  11, 11,  13, 13, 15, 15};
     double[] deviations = new double[]{0.5, 1.0, 1.5, 2.0, 2.33, 2.66, 3.0, 3.33, 3.66, 4.0};
     separableKernels = new
         ConvolveOp[count][2];
     squareKernels = new ConvolveOp[count];
     for (int i = 0; i < separableKernels.length; i++) {
          // Entry 0 is a row kernel (width size, height 1) and entry 1 a column kernel; applying
          // both in turn gives a separable blur.
          separableKernels[i][0] = new ConvolveOp(
              new Kernel(sizes[i], 1, kernel1D(deviations[i], sizes[i])));
          separableKernels[i][1] = new ConvolveOp(
              new Kernel(1, sizes[i] , kernel1D(deviations[i], sizes[i])));
          squareKernels[i] = new ConvolveOp(
              new Kernel(sizes[i], sizes[i], kernel2D(deviations[i], sizes[i])));
      }
  }
  static double gaussian1D(double sd, double x) {
    // Normal density factor 1/(sd·√(2π)); gaussian2D uses the two-dimensional factor 1/(2π·sd²).
    double inverse_s = 1 / (Math.sqrt(2 * Math.PI) * sd);
    double sum = 0;
    for (double i = x-0.5; i < x + 0.6; i+= 0.1)
        sum += inverse_s * Math.pow(Math.E, -i*i / (2 * sd * sd));
    return sum / 11;
  }
  static double gaussian2D(double sd, double x, double y) {
    double inverse_s = 1 / (2 * Math.PI * sd * sd);
    double sum = 0;
    for (double i = y-0.5; i < y + 0.6; i+= 0.1)
        for (double j = x-0.5; j < x + 0.6; j+= 0.1) {
            sum += inverse_s * Math.pow(Math.E, -(j*j + i*i) / (2 * sd * sd));
        }
    return sum / 121;
  }

  static float[] kernel1D(double sd, int k) {
    float[] p = new float[k];
    float sum=0;
    for (int i = 0; i < k; i++) {
        float v = (float)gaussian1D(sd, i-k*.5);
        p[i] = v;
        sum += v;
    }
    // Dividing by the sum makes the weights total 1, so the blur keeps overall brightness whatever
    // scale the samples had.
    for (int i = 0; i < p.length; i++) {
        p[i] /= sum;
    }
    return p;
  }

  static float[] kernel2D(double sd, int k) {
    float[] p = new float[k*k];
    float sum = 0;
    for (int r = 0; r < k; r++)
        for (int c = 0; c < k; c++) {
            float v = (float)gaussian2D(sd, c-k*.5, r-k*.5);
            // Row-major order (column plus row times width), the layout Kernel expects.
            p[c+r*k] = v;
            sum += v;
        }
    for (int i = 0; i < p.length; i++) {
        p[i] /= sum;
    }
    return p;
    
  }
}
