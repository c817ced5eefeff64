package com.lorbera.atmwithcash.trainroute;

/**
 * Plain holder pairing a class code with its available value, one entry of Train.classes.
 */
class Classes {
    String class_code;
    String available;
}
