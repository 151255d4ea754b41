package com.honeywell.panelbus.ui;

import com.honeywell.panelbus.ui.menu.FileWriterUtil;
import com.tridium.json.JSONArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.baja.file.FilePath;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Writes the point label print templates of the Snap-on IO modules as Excel files: the large
 * cover one row per pin with all the pin's fields, the small cover one row per module with the
 * labels of its pins.
 */
public class PointLabelPrintExcelTemplateGenerator
{
  /** The file names of the two templates. */
  public static final FilePath _pathExcelSheetLargeCover = new FilePath("PointLabelsLargeCover.xls");
  public static final FilePath _pathExcelSheetSmallCover = new FilePath("PointLabelsSmallCover.xls");

  /** The pin objects of each module, in the order given. */
  private final List<List<Map<String, Object>>> devices = new ArrayList<>();

  public PointLabelPrintExcelTemplateGenerator()
  {
  }

  /**
   * Takes the rows of the modules: one JSON array of pin objects per module.
   */
  public void gettingDeviceData(List<JSONArray> rows)
  {
    devices.clear();
    for (JSONArray row : rows)
    {
      List<Map<String, Object>> pins = new ArrayList<>();
      for (int i = 0; i < row.length(); i++)
      {
        pins.add(new TreeMap<>(row.getJSONObject(i).toMap()));
      }
      devices.add(pins);
    }
  }

  /**
   * Writes the large cover template: a header of the pins' fields, then one row per pin.
   */
  public void createExcelSheetForLargeCover(FilePath filePath) throws IOException
  {
    Workbook workbook = new HSSFWorkbook();
    Sheet sheet = workbook.createSheet("LargeCover");
    List<String> fields = new ArrayList<>();
    for (List<Map<String, Object>> pins : devices)
      for (Map<String, Object> pin : pins)
        for (String key : pin.keySet())
          if (!fields.contains(key)) fields.add(key);
    Row header = sheet.createRow(0);
    for (int c = 0; c < fields.size(); c++)
      header.createCell(c).setCellValue(fields.get(c));
    int r = 1;
    for (List<Map<String, Object>> pins : devices)
    {
      for (Map<String, Object> pin : pins)
      {
        Row row = sheet.createRow(r++);
        for (int c = 0; c < fields.size(); c++)
          row.createCell(c).setCellValue(String.valueOf(pin.getOrDefault(fields.get(c), "")));
      }
    }
    FileWriterUtil.writeFile(workbook, filePath);
    workbook.close();
  }

  /**
   * Writes the small cover template: one row per module with the labels of its pins.
   */
  public void createExcelSheetForSmallCover(FilePath filePath) throws IOException
  {
    Workbook workbook = new HSSFWorkbook();
    Sheet sheet = workbook.createSheet("SmallCover");
    int r = 0;
    for (List<Map<String, Object>> pins : devices)
    {
      Row row = sheet.createRow(r++);
      for (int c = 0; c < pins.size(); c++)
        row.createCell(c).setCellValue(String.valueOf(pins.get(c).getOrDefault("label", "")));
    }
    FileWriterUtil.writeFile(workbook, filePath);
    workbook.close();
  }
}
