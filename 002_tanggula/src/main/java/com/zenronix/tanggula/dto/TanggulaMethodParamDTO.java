/*
 * Carries one method call's service and method codes, message topic and tag, input and output
 * maps, a list of Long ids and a query-API name. It is built either through the eight-argument
 * constructor or the fluent Builder. Both paths assign the same references into the same fields,
 * so the maps and the list are shared with the caller, not copied. Lombok adds accessors, and
 * because constructors are declared here it adds no no-argument constructor.
 */
package com.zenronix.tanggula.dto;

import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
public class TanggulaMethodParamDTO {

   private String serviceCode;
   private String methodCode;

   private String topic;
   private String tag;

   private Map<String, Object> inputMap;
   private Map<String, Object> outputMap;
   private List<Long> logMethods;

   private String qryGenObjNameListApi;

   /**
    * Four String parameters sit at positions 1, 2, 3, 4 and the last, so swapping topic and tag
    * still compiles and only the stored values come out wrong.
    */
   public TanggulaMethodParamDTO(String serviceCode, String methodCode,
                   String topic, String tag, Map<String, Object> inputMap,
                   Map<String, Object> outputMap, List<Long> logMethods,String qryGenObjNameListApi) {
      this.serviceCode = serviceCode;
      this.methodCode = methodCode;
      this.topic = topic;
      this.tag = tag;
      this.inputMap = inputMap;
      this.outputMap = outputMap;
      this.logMethods = logMethods;
      this.qryGenObjNameListApi =qryGenObjNameListApi;
   }


   /**
    * Builder fields that were never set arrive here as null.
    */
   public TanggulaMethodParamDTO(final Builder builder){
      this.serviceCode = builder.serviceCode;
      this.methodCode = builder.methodCode;
      this.topic = builder.topic;
      this.tag = builder.tag;
      this.inputMap = builder.inputMap;
      this.outputMap = builder.outputMap;
      this.logMethods = builder.logMethods;
      this.qryGenObjNameListApi = builder.qryGenObjNameListApi;
   }


   public static Builder builder(){
      return new Builder();
   }

   /**
    * One Builder can call build() more than once, and each DTO it returns points at the same map
    * and list objects.
    */
   public static final class Builder{
      private String serviceCode;
      private String methodCode;

      private String topic;
      private String tag;

      private Map<String, Object> inputMap;
      private Map<String, Object> outputMap;
      private List<Long> logMethods;

      private String qryGenObjNameListApi;

      /**
       * The private constructor means builders come only from builder().
       */
      private Builder(){}

      public Builder serviceCode(String serviceCode){
         this.serviceCode = serviceCode;
         return this;
      }

      public Builder methodCode(String methodCode){
         this.methodCode = methodCode;
         return this;
      }

      public Builder inputMap(Map<String, Object> inputMap){
         this.inputMap = inputMap;
         return this;
      }

      public Builder outputMap(Map<String, Object> outputMap){
         this.outputMap = outputMap;
         return this;
      }

      public Builder logMethods(List<Long> logMethods){
         this.logMethods = logMethods;
         return this;
      }

      public Builder topic(String topic){
         this.topic = topic;
         return this;
      }

      public Builder tag(String tag){
         this.tag = tag;
         return this;
      }

      /**
       * Nothing is checked here, so builder().serviceCode("A").build() gives methodCode, topic and
       * the rest as null.
       */
      public TanggulaMethodParamDTO build(){
         return new TanggulaMethodParamDTO(this);
      }

      public Builder qryGenObjNameListApi(String qryGenObjNameListApi){
         this.qryGenObjNameListApi = qryGenObjNameListApi;
         return this;
      }
   }
}
