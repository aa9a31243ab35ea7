package zenronia.pencilphotosketch;

/**
 * Static helpers for a recursive Gaussian blur of gray levels.
 */
public class ImageProcessorHelper {

	// Computes the coefficients of the recursive (IIR) Gaussian filter for the
	// given standard deviation: numerators, denominators and edge corrections
	// for the causal and the anti-causal pass.
	private static void findConstants(double np[], double nm[],
            double dp[], double dm[], double bdp[], double bdm[], double sig) {

double div, b0, b1, w0, w1, a0, a1, c0, c1, sumN, sumM, sumD;

div  = Math.sqrt(6.283186) * sig;  // sqrt(2 * pi) * sigma
b0   = -1.783 / sig;
b1   = -1.723 / sig;
w0   = 0.6318 / sig;
w1   = 1.997 / sig;
a0   = 1.6803 / div;
a1   = 3.735 / div;
c0   = -0.6803 / div;
c1   = -0.2598 / div;
np[0] = a0 + c0;
np[1] = Math.exp(b1) * (Math.sin(w1) * c1 - (2.0 * a0 + c0) * Math.cos(w1))
     + Math.exp(b0) * (Math.sin(w0) * a1 - (2.0 * c0 + a0) * Math.cos(w0));
np[2] = 2.0 * Math.exp(b0 + b1) * ((a0 + c0) * Math.cos(w1) * Math.cos(w0) -
       Math.cos(w1) * a1 * Math.sin(w0) -
       Math.cos(w0) * c1 * Math.sin(w1))
     + Math.exp(2.0 * b0) * c0
     + Math.exp(2.0 * b1) * a0;
np[3] = Math.exp(2.0 * b0 + b1) * (Math.sin(w1) * c1 - Math.cos(w1) * c0) +
       Math.exp(2.0 * b1 + b0) * (Math.sin(w0) * a1 - Math.cos(w0) * a0);
np[4] = 0;
dp[0] = 0;
dp[1] = -2.0 * Math.exp(b1) * Math.cos(w1) - 2.0 * Math.exp(b0) * Math.cos(w0);
dp[2] = 4.0 * Math.cos(w1) * Math.cos(w0) * Math.exp(b0 + b1) + Math.exp(2.0 * b1) + Math.exp(2.0 * b0);
dp[3] = -2.0 * Math.cos(w0) * Math.exp(2.0 * b1 + b0) - 2.0 * Math.cos(w1) * Math.exp(2.0 * b0 + b1);
dp[4] = Math.exp(2.0 * b0 + 2.0 * b1);
for (int p = 0; p <= 4; p++)
    dm[p] = dp[p];
// The anti-causal pass leaves out the current sample, which the causal pass already counts, so the
// two passes can simply be summed.
nm[0] = 0;
for (int p = 1; p <= 4; p++)
    nm[p] = np[p] - dp[p] * np[0];

sumN = 0.0;
sumM = 0.0;
sumD = 0.0;
for (int p = 0; p <= 4; p++) {
    sumN += np[p];
    sumM += nm[p];
    sumD += dp[p];
}
// For a constant input, sumN/(1+sumD) is the steady output per unit of input. bdp and bdm
// therefore stand for the past outputs the recursion would have had before the edge.
sumN /= (1 + sumD);
sumM /= (1 + sumD);
for (int p = 0; p <= 4; p++) {
    bdp[p] = dp[p] * sumN;
    bdm[p] = dm[p] * sumM;
}
}

     // Recursive (IIR) Gaussian blur of a grayscale pixel buffer: a vertical pass
     // with sigmaY, then a horizontal pass with sigmaX.
     public static int gaussGray(int pixels[], double sigmaX, double sigmaY,
     int width, int height)
     {

        int i,j,k,p,length;
        double ytb,ytf;
        double np[] = new double[5];   // numerator, causal pass
        double nm[] = new double[5];   // numerator, anti-causal pass
        double dp[] = new double[5];   // denominator, causal pass
        double dm[] = new double[5];   // denominator, anti-causal pass
        double bdp[] = new double[5];  // edge correction, causal pass
        double bdm[] = new double[5];  // edge correction, anti-causal pass
        int index;
        int    x,y;   // indices
        double lastRadius = sigmaY;

        // The buffers are sized to the longer side so both passes can reuse them.
        length = Math.max(width, height);

        double outbuf1[] = new double[length];
        double outbuf2[] = new double[length];
        int buf[] = new int[length];
        int breturn[] = new int[length];  // the result of all the filtering
                                      // keeping gray levels between 0 and 255

    	if (sigmaY > 0.0) {
        // Solves exp(-r^2/(2s^2)) = 1/255 for s, so the Gaussian drops to one gray level at
        // distance r. Example: sigmaY 2 gives r 3, and s is about 0.90.
        lastRadius = Math.abs (sigmaY) + 1.0;

        // IIR filter setup
        findConstants(np, nm, dp, dm, bdp, bdm,
                      Math.sqrt (-lastRadius * lastRadius / (2.0 * Math.log (1.0 / 255.0))));

        // vertical filtering
        for (x = 0; x < width; x++){

        	// The buffers are zeroed for every column because the filter accumulates with +=.
        	for(int p1=0;p1<length;p1++)
        	{

        		outbuf1[p1] = 0;
        		outbuf2[p1] = 0;
        	}

        // Copy the column into the buffer
        index = x;
        for (y = 0; y < height; y++) {
        	buf[y]=pixels[index];
            index += width;
        }
        ytb = buf[height-1];
        ytf = buf[0];

        // i and k move forward for the causal pass while j moves backward for the anti-causal one.
        // p <= k keeps buf[i-p] and buf[j+p] inside the column.
        for (i = 0, j = height - 1, k = 0; k < height; i++, j--, k++) {
            for (p = 0 ; p <= 4 && p <= k ; p++) {
            	outbuf1[k]  += np[p]*buf[i-p] - dp[p]*outbuf1[k-p];
                outbuf2[j]  += nm[p]*buf[j+p] - dm[p]*outbuf2[j+p];
            }
            // samples beyond the edges take the edge value
            for (; p < 5 ; p++) {
                outbuf1[k]  += (np[p] - bdp[p]) * ytf;
                outbuf2[j]  += (nm[p] - bdm[p]) * ytb;
            	}
        }

        transferGaussPixels(outbuf1, outbuf2, breturn, 1, height);

        // put this vertical column into position back in the image
        index = x;
        for (y = 0; y < height; y++) {
        	pixels[index] = breturn[y];
        	index += width;
        	}
        }
    	}

    	if (sigmaX > 0.0) {

            double radius = Math.abs (sigmaX) + 1.0;
            // lastRadius starts as sigmaY, not sigmaY + 1, so the constants are recomputed
            // whenever the vertical pass was skipped.
            if(radius!=lastRadius)
            {
            // IIR filter setup
            findConstants(np, nm, dp, dm, bdp, bdm,
                          Math.sqrt (-radius * radius / (2.0 * Math.log (1.0 / 255.0))));
            }

            // horizontal filtering
            for (y = 0; y < height; y++){

            	for(int p1=0;p1<length;p1++)
            	{

            		outbuf1[p1] = 0;

            		outbuf2[p1] = 0;
            	}

            	  for (i=0; i<width; i++)
            	    {
            	    buf[i] = pixels[y*width+i] ;
            	    }

              ytb = buf[width-1];
              ytf = buf[0];

              for (i = 0, j = width - 1, k = 0; k < width; i++, j--, k++) {
                  for (p = 0 ; p <= 4 && p <= k ; p++) {
                  	outbuf1[k]  += np[p]*buf[i-p] - dp[p]*outbuf1[k-p];
                      outbuf2[j]  += nm[p]*buf[j+p] - dm[p]*outbuf2[j+p];
                  }
                  // samples beyond the edges take the edge value
                  for (; p < 5 ; p++) {
                      outbuf1[k]  += (np[p] - bdp[p]) * ytf;
                      outbuf2[j]  += (nm[p] - bdm[p]) * ytb;
                  	}
              }

              transferGaussPixels(outbuf1, outbuf2, breturn, 1, width);

              // put this horizontal row into position back in the image
              for (x = 0; x < width; x++) {
              pixels[y*width+x] = breturn[x];
              	}
            }
            // The method always returns 0; the result is left in pixels.
            return 0;
            }

    	return 0;
     }


     // Sums both filter passes and clamps the result to the 0..255 gray range.
     private static void transferGaussPixels(double  out1[],double out2[],int buffer1[],int ch,int length)
     {
         // Truncates after clamping, e.g. 254.9 becomes 254.
         for (int i=0; i<ch*length; i++){
                 double val1 = out1[i] + out2[i];

                 if (val1 > 255)
                     val1 = 255.0;
                 else if (val1 < 0)
                     val1 = 0.0;

                 buffer1[i] = (int) val1;
         	}

     }


}
