package app.core.common.models;

/**
 * One forecast day: the weather condition ("Clear", "Rain", ...) and the day's temperatures.
 */
public class ForecastDay {

    private String condition;
    private int maxTemp;
    private int minTemp;

    public ForecastDay(String condition, int maxTemp, int minTemp) {
        this.condition = condition;
        this.maxTemp = maxTemp;
        this.minTemp = minTemp;
    }

    public String getCondition() {
        return condition;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public int getMinTemp() {
        return minTemp;
    }
}
