package com.lorbera.atmwithcash.trainroute;

/**
 * Plain holder for a day code and its runs value, one entry of Train.days.
 */
class Days {
    String day_code;
    String runs;
}
