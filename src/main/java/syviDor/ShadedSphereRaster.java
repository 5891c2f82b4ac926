/*
 * Paints a shaded disc into a WritableRaster through two calls that must come in order. setSphere
 * stores the centre and radius and draws the disc in opaque black. renderSphere then reads them to
 * cover part of that disc with a colour built from three components: the disc cut by a second
 * circle about focus1 whose size and side follow specular, with coverage fading over a band of
 * width innerSpan near both edges. All geometry goes into fields, which coverageFront (specular at
 * or above one half) or coverageBack read for each pixel of a clipped bounding box.
 */
package syviDor;

import java.awt.image.WritableRaster;

public final class ShadedSphereRaster
extends SoftCircleCanvas {
    /**
     * Set by setSphere; twoRadiusSq is 2r² and minRadiusSq is 0.1r², the squared distances at or
     * below which the coverage code calls Math.sqrt directly instead of sqrtLookup.
     */
    private float radius, radiusSq, twoRadiusSq, minRadiusSq;
    private float centerX, centerY;
    private int argbColor;
    
    /**
     * Radius of the cutting circle about focus1; it stays signed while focus1 is placed and is
     * then made non-negative. ringOuterTwoSq is 2·ringOuter², a threshold like twoRadiusSq.
     */
    private float ringOuter, ringOuterSq, ringOuterTwoSq;
    private float invRingOuterSq;
    /**
     * focus1 is the centre of the cutting circle; focus2 to focus5 lie on the disc rim, at right
     * angles to the axis either way (2, 3), and along the axis and against it (4, 5).
     */
    private float focus1X, focus1Y;
    private float focus2X, focus2Y, focus3X, focus3Y;
    private float focus4X, focus4Y, focus5X, focus5Y;
    private float lobe1X, lobe1Y, lobe2X, lobe2Y;
    private float lobe3X, lobe3Y, lobe4X, lobe4Y;
    
    /**
     * Width of the fading band past the disc edge, with its square and reciprocals.
     */
    private float innerSpan, invInnerSpan, innerSpanSq, invInnerSpanSq;
    private float outerRadius, outerRadiusSq, invOuterRadiusSq;
    
    /**
     * Distance from focus1 that bounds the band along the cutting circle: ringOuter + innerSpan in
     * front, ringOuter − innerSpan (not below 0) behind.
     */
    private float coreSpan, coreSpanSq, invCoreSpanSq;
    
    public ShadedSphereRaster(
        WritableRaster raster
    ) {
        super(raster);
    }
    
    public void setSphere(float x, float y, float r) {
        centerX = x;
        centerY = y;
        radius = r;
        radiusSq = radius * radius;
        twoRadiusSq = radiusSq + radiusSq;
        minRadiusSq = 0.1f * radiusSq;
        
        drawCircle(x, y, radius, 0xff000000);
    }
    
    /**
     * Needs setSphere first. lx, ly and lz are colour components scaled by a zoom from the display
     * settings; specular picks front or back coverage and the circle size, and (dx, dy) sets the
     * axis on which focus1 lies.
     */
    public void renderSphere(double lx, double ly, double lz, float specular, float dx, float dy) {
        int aaLight = getSampleCount();
        // Weight of one sample when a pixel is split into aaLight × aaLight samples; with 4 per
        // axis each sample counts 1/16.
        float aaEpsilon = 1.0f / (aaLight * aaLight);
        
        double zoom = DisplaySettings.instance.getZoomCurve().apply(specular);
        lx *= zoom;
        ly *= zoom;
        lz *= zoom;
        // Example, after zoom, with r = 10 and specular 0.5: flux is about 157. Components (200,
        // 100, 50) have lm 200, which is above it, so the channels are 255, 127, 63 and the excess
        // of about 43 goes to MathUtil.clampedLog for outerRadius. If no component exceeds flux,
        // the channels are divided by flux and outerRadius stays at radius.
        double lm = Math.max(Math.max(lx, ly), lz);
        double flux = Math.PI * radiusSq * specular;
        if (lm > flux) {
            argbColor = 0xff000000 | (int) (255 * lx / lm) << 16 | (int) (255 * ly / lm) << 8 | (int) (255 * lz / lm);
            outerRadius = (float) MathUtil.clampedLog(radius, lm - flux);
        } else {
            argbColor = 0xff000000 | (int) (255 * lx / flux) << 16 | (int) (255 * ly / flux) << 8 | (int) (255 * lz / flux);
            outerRadius = radius;
        }
        
        innerSpan = outerRadius - radius;
        // When outerRadius equals radius, innerSpan is 0 and these float reciprocals become
        // infinite, since float division by zero does not throw.
        invInnerSpan = 1 / innerSpan;
        innerSpanSq = innerSpan * innerSpan;
        invInnerSpanSq = 1 / innerSpanSq;
        
        // Shrinks the band by (1 − threshold/255)²: a threshold of 0 keeps it whole, 51 keeps 0.64
        // of it, and 255 removes it. The fade rate still uses the unshrunk innerSpan.
        float zt = 1 - DisplaySettings.instance.getVisibleThreshold() * (1 / 255.0f);
        outerRadius = radius + innerSpan * zt * zt;
        outerRadiusSq = outerRadius * outerRadius;
        invOuterRadiusSq = 1 / outerRadiusSq;
        
        float clamped;
        // Keeps s = 2·clamped − 1 away from 0 because ringOuter divides by s; exactly 0.5 becomes
        // 0.500001 and takes the front branch.
        if (specular >= 0.5f) {
            clamped = Math.max(specular, 0.500001f);
        } else {
            clamped = Math.min(specular, 0.499999f);
        }
        float s = 2 * clamped - 1;
        
        float cos, sin;
        // Unit vector of (dx, dy); a zero vector falls back to (1, 0).
        float normDxDy = (float) Math.sqrt(dx * dx + dy * dy);
        if (normDxDy > 0) {
            sin = dy / normDxDy;
            cos = dx / normDxDy;
        } else {
            sin = 0;
            cos = 1;
        }
        
        // ringOuter = r(s + 1/s)/2: s = 1 gives r, s = 0.5 gives 1.25r, s = −0.5 gives −1.25r, and
        // s near 0 gives a huge circle. focus1 sits at signed offset 0.5r(1/s − s) along (cos,
        // sin), so the circle meets focus2 and focus3, because r² + (0.5r(s − 1/s))² = (0.5r(s +
        // 1/s))².
        ringOuter = 0.5f * radius * (s + 1 / s);
        ringOuterSq = ringOuter * ringOuter;
        ringOuterTwoSq = ringOuterSq + ringOuterSq;
        invRingOuterSq = 1 / ringOuterSq;
        focus1X = centerX - (radius * s - ringOuter) * cos;
        focus1Y = centerY - (radius * s - ringOuter) * sin;
        focus2X = centerX - radius * sin;
        focus2Y = centerY + radius * cos;
        focus3X = centerX + radius * sin;
        focus3Y = centerY - radius * cos;
        focus4X = centerX + radius * cos;
        focus4Y = centerY + radius * sin;
        focus5X = centerX - radius * cos;
        focus5Y = centerY - radius * sin;
        
        // Each lobe is focus1 plus or minus the vector to focus2 or focus3 turned a quarter turn.
        // Equal distance to lobe1 and lobe2 therefore holds exactly on the line through focus1 and
        // focus2 (and likewise for lobes 3, 4 with focus3), so comparing squared distances is a
        // side-of-line test.
        lobe1X = focus1X + (focus2Y - focus1Y);
        lobe1Y = focus1Y - (focus2X - focus1X);
        lobe2X = focus1X - (focus2Y - focus1Y);
        lobe2Y = focus1Y + (focus2X - focus1X);
        lobe3X = focus1X - (focus3Y - focus1Y);
        lobe3Y = focus1Y + (focus3X - focus1X);
        lobe4X = focus1X + (focus3Y - focus1Y);
        lobe4Y = focus1Y - (focus3X - focus1X);
        
        // Done only after focus1 is placed, because its offset needs the sign.
        ringOuter = Math.abs(ringOuter);
        
        // Box of the outer circle clipped to the raster, with right and bottom exclusive and
        // padded by 2 for truncation. A box wholly off the raster returns early, which skips the
        // debug drawing too.
        int left = Math.max((int) (centerX - outerRadius), 0);
        if (left >= getRaster().getWidth()) {
            return;
        }
        int right = Math.min((int) (centerX + outerRadius) + 2, getRaster().getWidth());
        if (right < 0) {
            return;
        }
        int top = Math.max((int) (centerY - outerRadius), 0);
        if (top >= getRaster().getHeight()) {
            return;
        }
        int bottom = Math.min((int) (centerY + outerRadius) + 2, getRaster().getHeight());
        if (bottom < 0) {
            return;
        }
        
        // Pixel bands around the disc edge: beyond r + 1.5 the classifying loops draw nothing, and
        // within r − 0.5 one sample is enough.
        float sideRadialBound = radius + 1.5f;
        float sideRadialBoundSq = sideRadialBound * sideRadialBound;
        float sxinner = Math.max(radius - 0.5f, 0);
        float sxinnerSq = sxinner * sxinner;
        // Front: the same bands around the cutting circle, where inside means near focus1.
        if (clamped > 0.5f) {
            float sideRegionBound = ringOuter + 1.5f;
            float sideRegionBoundSq = sideRegionBound * sideRegionBound;
            float sxinnerRegion = Math.max(ringOuter - 0.5f, 0);
            float sxinnerRegionSq = sxinnerRegion * sxinnerRegion;
            
            coreSpan = ringOuter + innerSpan;
            coreSpanSq = coreSpan * coreSpan;
            invCoreSpanSq = 1 / coreSpanSq;
            
            // When the band is at least 1.5 pixels wide, every pixel in the box takes one sample
            // without classification.
            if (outerRadius >= sideRadialBound) {
                for (int x0 = left; x0 < right; ++x0) {
                    for (int y0 = top; y0 < bottom; ++y0) {
                        float pixelValue = coverageFront(x0, y0);
                        blendPixel(x0, y0, argbColor, pixelValue);
                    }
                }
            } else {
                for (int x0 = left; x0 < right; ++x0) {
                    float x0sq = x0 - centerX;
                    x0sq *= x0sq;
                    float x0sq_f1 = x0 - focus1X;
                    x0sq_f1 *= x0sq_f1;
                    for (int y0 = top; y0 < bottom; ++y0) {
                        float d1 = x0sq + (y0 - centerY) * (y0 - centerY);
                        float d2 = x0sq_f1 + (y0 - focus1Y) * (y0 - focus1Y);
                        // Too far from the disc or from the circle: the pixel is left unchanged.
                        if (d1 > sideRadialBoundSq || d2 > sideRegionBoundSq) {
                            continue;
                        } else if (d1 <= sxinnerSq && d2 <= sxinnerRegionSq) {
                            float pixelValue = coverageFront(x0, y0);
                            blendPixel(x0, y0, argbColor, pixelValue);
                        } else if (isReady()) {
                            setPixel(x0, y0, getLastIndex());
                        } else {
                            float pixelValue = 0;
                            for (int x1 = 0; x1 < aaLight; ++x1) {
                                for (int y1 = 0; y1 < aaLight; ++y1) {
                                    pixelValue += coverageFront(x0 + getOffset(x1), y0 + getOffset(y1));
                                }
                            }
                            pixelValue *= aaEpsilon;
                            blendPixel(x0, y0, argbColor, pixelValue);
                        }
                    }
                }
            }
        } else {
            // Back: inside means far from focus1, so the bounds swap: pixels closer than ringOuter
            // − 1.5 are skipped, and those beyond ringOuter + 0.5 need only one sample.
            float sxinnerRegion = Math.max(ringOuter - 1.5f, 0);
            float sxinnerRegionSq = sxinnerRegion * sxinnerRegion;
            float sideRegionBound = ringOuter + 0.5f;
            float sideRegionBoundSq = sideRegionBound * sideRegionBound;
            coreSpan = Math.max(ringOuter - innerSpan, 0);
            coreSpanSq = coreSpan * coreSpan;
            invCoreSpanSq = 1 / coreSpanSq;
            
            if (outerRadius >= sideRadialBound) {
                for (int x0 = left; x0 < right; ++x0) {
                    for (int y0 = top; y0 < bottom; ++y0) {
                        float pixelValue = coverageBack(x0, y0);
                        blendPixel(x0, y0, argbColor, pixelValue);
                    }
                }
            } else {
                for (int x0 = left; x0 < right; ++x0) {
                    float x0sq = x0 - centerX;
                    x0sq *= x0sq;
                    float x0sq_f1 = x0 - focus1X;
                    x0sq_f1 *= x0sq_f1;
                    for (int y0 = top; y0 < bottom; ++y0) {
                        float d1 = x0sq + (y0 - centerY) * (y0 - centerY);
                        float d2 = x0sq_f1 + (y0 - focus1Y) * (y0 - focus1Y);
                        if (d1 > sideRadialBoundSq || d2 < sxinnerRegionSq) {
                            continue;
                        } else if (d1 <= sxinnerSq && d2 >= sideRegionBoundSq) {
                            float pixelValue = coverageBack(x0, y0);
                            blendPixel(x0, y0, argbColor, pixelValue);
                        } else if (isReady()) {
                            setPixel(x0, y0, getLastIndex());
                        } else {
                            float pixelValue = 0;
                            for (int x1 = 0; x1 < aaLight; ++x1) {
                                for (int y1 = 0; y1 < aaLight; ++y1) {
                                    pixelValue += coverageBack(x0 + getOffset(x1), y0 + getOffset(y1));
                                }
                            }
                            pixelValue *= aaEpsilon;
                            blendPixel(x0, y0, argbColor, pixelValue);
                        }
                    }
                }
            }
        }
        
        // draw debug info
        if (isDone()) {
            drawFrame(left, top, right - 1 - left, bottom - 1 - top, argbColor);
            drawCircle(centerX, centerY, 0.14f * radius, 0xffffffff);
            
            drawCircle(focus1X, focus1Y, 0.14f * radius, 0xff808080);
            
            drawCircle(focus2X, focus2Y, 0.14f * radius, 0xffff0000);
            
            drawCircle(focus3X, focus3Y, 0.14f * radius, 0xff00ff00);
            
            drawCircle(focus4X, focus4Y, 0.14f * radius, 0xff0000ff);
            
            drawCircle(focus5X, focus5Y, 0.14f * radius, 0xffffff00);
            
            drawCircle(lobe1X, lobe1Y, 0.12f * radius, 0xff0000ff);
            drawCircle(lobe1X, lobe1Y, 0.08f * radius, 0xff00ff00);
            
            drawCircle(lobe2X, lobe2Y, 0.12f * radius, 0xffffff00);
            drawCircle(lobe2X, lobe2Y, 0.08f * radius, 0xff00ff00);
            
            drawCircle(lobe3X, lobe3Y, 0.12f * radius, 0xff0000ff);
            drawCircle(lobe3X, lobe3Y, 0.08f * radius, 0xffff0000);
            
            drawCircle(lobe4X, lobe4Y, 0.12f * radius, 0xffffff00);
            drawCircle(lobe4X, lobe4Y, 0.08f * radius, 0xffff0000);
        }
    }
    
    /**
     * Front coverage, tried in order. Inside both the disc and the circle gives 1. Outside the
     * disc on the focus4 side of the line through focus2 and focus3, it fades with distance from
     * the rim. Within coreSpan between the lobe lines, it fades with distance from the circle. On
     * the focus5 side, it fades near focus2 or focus3. Anything else is 0.
     */
    private float coverageFront(float x, float y) {
        float dcSq = (x - centerX) * (x - centerX) + (y - centerY) * (y - centerY);
        if (dcSq <= outerRadiusSq) {
            float d1Sq = (x - focus1X) * (x - focus1X) + (y - focus1Y) * (y - focus1Y);
            if (dcSq <= radiusSq && d1Sq <= ringOuterSq) {
                return 1;
            } else {
                float d4Sq = (x - focus4X) * (x - focus4X) + (y - focus4Y) * (y - focus4Y);
                float d5Sq = (x - focus5X) * (x - focus5X) + (y - focus5Y) * (y - focus5Y);
                // The fade is 1 − √((d − r)/innerSpan): with innerSpan 10, d = r + 2.5 gives 0.5
                // and d = r + 10 gives 0.
                if (dcSq >= radiusSq && d4Sq <= d5Sq) {
                    if (dcSq > twoRadiusSq) {
                        // Here dcSq ≤ outerRadiusSq, so the argument to sqrtLookup is at most 1.
                        float dc = outerRadius * sqrtLookup(dcSq * invOuterRadiusSq);
                        if (dc > radius) {
                            return 1 - sqrtLookup((dc - radius) * invInnerSpan);
                        } else {
                            return 1;
                        }
                    } else {
                        return 1 - (float) Math.sqrt(((float) Math.sqrt(dcSq) - radius) * invInnerSpan);
                    }
                } else {
                    float d1s1 = (x - lobe1X) * (x - lobe1X) + (y - lobe1Y) * (y - lobe1Y);
                    float d1s2 = (x - lobe2X) * (x - lobe2X) + (y - lobe2Y) * (y - lobe2Y);
                    float d1s3 = (x - lobe3X) * (x - lobe3X) + (y - lobe3Y) * (y - lobe3Y);
                    float d1s4 = (x - lobe4X) * (x - lobe4X) + (y - lobe4Y) * (y - lobe4Y);
                    
                    if (d1Sq <= coreSpanSq && d1s1 >= d1s2 && d1s3 >= d1s4) {
                        if (d1Sq > ringOuterTwoSq) {
                            float d1 = coreSpan * sqrtLookup(d1Sq * invCoreSpanSq);
                            if (d1 > ringOuter) {
                                return 1 - sqrtLookup((d1 - ringOuter) * invInnerSpan);
                            } else {
                                return 1;
                            }
                        } else {
                            return 1 - (float) Math.sqrt(((float) Math.sqrt(d1Sq) - ringOuter) * invInnerSpan);
                        }
                    } else if (d5Sq <= d4Sq) {
                        float d2Sq = (x - focus2X) * (x - focus2X) + (y - focus2Y) * (y - focus2Y);
                        float d3Sq = (x - focus3X) * (x - focus3X) + (y - focus3Y) * (y - focus3Y);
                        if (d3Sq <= d2Sq) {
                            if (d3Sq <= innerSpanSq) {
                                if (d3Sq > minRadiusSq) {
                                    float d2 = innerSpan * sqrtLookup(d3Sq * invInnerSpanSq);
                                    return 1 - sqrtLookup(d2 * invInnerSpan);
                                } else {
                                    return 1 - (float) Math.sqrt((float) Math.sqrt(d3Sq) * invInnerSpan);
                                }
                            }
                        } else if (d2Sq <= innerSpanSq) {
                            if (d2Sq > minRadiusSq) {
                                float d2 = innerSpan * sqrtLookup(d2Sq * invInnerSpanSq);
                                return 1 - sqrtLookup(d2 * invInnerSpan);
                            } else {
                                return 1 - (float) Math.sqrt((float) Math.sqrt(d2Sq) * invInnerSpan);
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }
    
    /**
     * Same cascade as coverageFront for the back case: the covered part is the disc outside the
     * circle, the lobe tests are reversed, and the band lies inside the circle, fading from 1 at
     * ringOuter to 0 at coreSpan.
     */
    private float coverageBack(float x, float y) {
        float dcSq = (x - centerX) * (x - centerX) + (y - centerY) * (y - centerY);
        if (dcSq <= outerRadiusSq) {
            float d1Sq = (x - focus1X) * (x - focus1X) + (y - focus1Y) * (y - focus1Y);
            if (dcSq <= radiusSq && d1Sq >= ringOuterSq) {
                return 1;
            } else {
                float d4Sq = (x - focus4X) * (x - focus4X) + (y - focus4Y) * (y - focus4Y);
                float d5Sq = (x - focus5X) * (x - focus5X) + (y - focus5Y) * (y - focus5Y);
                if (dcSq >= radiusSq && d4Sq <= d5Sq) {
                    if (dcSq > twoRadiusSq) {
                        float dc = outerRadius * sqrtLookup(dcSq * invOuterRadiusSq);
                        if (dc > radius) {
                            return 1 - sqrtLookup((dc - radius) * invInnerSpan);
                        } else {
                            return 1;
                        }
                    } else {
                        return 1 - (float) Math.sqrt(((float) Math.sqrt(dcSq) - radius) * invInnerSpan);
                    }
                } else {
                    float d1s1 = (x - lobe1X) * (x - lobe1X) + (y - lobe1Y) * (y - lobe1Y);
                    float d1s2 = (x - lobe2X) * (x - lobe2X) + (y - lobe2Y) * (y - lobe2Y);
                    float d1s3 = (x - lobe3X) * (x - lobe3X) + (y - lobe3Y) * (y - lobe3Y);
                    float d1s4 = (x - lobe4X) * (x - lobe4X) + (y - lobe4Y) * (y - lobe4Y);
                    
                    if (coreSpanSq <= d1Sq && d1s1 <= d1s2 && d1s3 <= d1s4) {
                        if (d1Sq > ringOuterTwoSq) {
                            float d1 = ringOuter * sqrtLookup(d1Sq * invRingOuterSq);
                            if (d1 < ringOuter) {
                                return 1 - sqrtLookup((ringOuter - d1) * invInnerSpan);
                            } else {
                                return 1;
                            }
                        } else {
                            float drx = (float) Math.sqrt(d1Sq);
                            return 1 - (float) Math.sqrt((ringOuter - drx) * invInnerSpan);
                        }
                    } else if (d5Sq <= d4Sq) {
                        float d2Sq = (x - focus2X) * (x - focus2X) + (y - focus2Y) * (y - focus2Y);
                        float d3Sq = (x - focus3X) * (x - focus3X) + (y - focus3Y) * (y - focus3Y);
                        if (d3Sq <= d2Sq) {
                            if (d3Sq <= innerSpanSq) {
                                if (d3Sq > minRadiusSq) {
                                    float d2 = innerSpan * sqrtLookup(d3Sq * invInnerSpanSq);
                                    return 1 - sqrtLookup(d2 * invInnerSpan);
                                } else {
                                    return 1 - (float) Math.sqrt((float) Math.sqrt(d3Sq) * invInnerSpan);
                                }
                            }
                        } else if (d2Sq <= innerSpanSq) {
                            if (d2Sq > minRadiusSq) {
                                float d2 = innerSpan * sqrtLookup(d2Sq * invInnerSpanSq);
                                return 1 - sqrtLookup(d2 * invInnerSpan);
                            } else {
                                return 1 - (float) Math.sqrt((float) Math.sqrt(d2Sq) * invInnerSpan);
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }
}
