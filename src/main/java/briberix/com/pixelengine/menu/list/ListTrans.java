package briberix.com.pixelengine.menu.list;

import briberix.com.pixelengine.pixel.PMValue;

/**
 * Maps a PMValue entry between min and max onto a 0-100 percentage through a power curve, and back
 * again.
 */
public class ListTrans
{
    public int id_pmvalue;  // The ID in the PMValue class
    float min, max;   // The min and max value
    float power;
    float diff;           // The difference in min and max

    public ListTrans(int id_pmvalue, float min, float max, float power)
    {
        this.id_pmvalue = id_pmvalue;
        this.min = min;
        this.max = max;
        this.power = power;
        this.diff = max - min;
    }

    /** Transforms the current value in its percentage value.
     */
    public int GetPercent()
    {
        if(PMValue.values[id_pmvalue] <= min)
            return 0;
        else if(PMValue.values[id_pmvalue] >= max)
            return 100;
        else
        {
            double curr = (PMValue.values[id_pmvalue] - min) / diff;
            // Inverse of GetValue: with power 2, a fraction of 0.25 gives 100 * sqrt(0.25) = 50.
            return (int)(100 * Math.pow(curr, 1/power));
        }
    }

    /** Transforms the buffered value in its percentage value.
     */
    public int GetBufferdPercent()
    {
        if(PMValue.buffer[id_pmvalue] <= min)
            return 0;
        else if(PMValue.buffer[id_pmvalue] >= max)
            return 100;
        else
        {
            double curr = (PMValue.buffer[id_pmvalue] - min) / diff;
            return (int)(100 * Math.pow(curr, 1/power));
        }
    }

    public float GetValue(float percentage)
    {
        // The percentage here is a fraction from 0 to 1; with min 10, max 20 and power 2, an input
        // of 0.5 gives 10 + 10 * 0.25 = 12.5.
        float pp = (float)Math.pow(percentage, power);
        return min + (diff) * pp;
    }

    /** Returns the value always exactly, not percentage-cutted (like 0-100%)*/
    public float GetExactValue()
    {
        return PMValue.buffer[id_pmvalue];
    }

    public float GetBufferdValue()
    {
        return PMValue.buffer[id_pmvalue];
    }

    /** Sets the buffered value from a percentage and marks the PMValues for refresh.
     * @param percentage A float between 0-1 of the expected value.
     */
    public void Apply(float percentage)
    {
        float pp = (float)Math.pow(percentage, power);
        PMValue.buffer[id_pmvalue] = min + (diff) * pp;
        PMValue.refresh = true;
    }

    public void Apply(int value)
    {
        // Stores the value unchanged, without the min/max range or the power curve.
        PMValue.buffer[id_pmvalue] = value;
        PMValue.refresh = true;
    }
}
