package com.lorbera.atmwithcash.trainroute;

import java.util.ArrayList;
import java.util.List;

/**
 * Train number and name, with day and class lists that start out empty.
 */
public class Train {
    String number;
    String name;
    List<Days> days = new ArrayList<>();
    List<Classes> classes = new ArrayList<>();
}
